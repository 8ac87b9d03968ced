/*
 * Broadcast receiver that parses the JSON body of each incoming device message and acts only when
 * its devID matches the activity's device. Messages carrying a type field show their valueList in
 * a LvDcaDialog. Other messages are dispatched by their CMD code to update the stored device
 * status, parse infra configuration, warn that the device was rebound, or forward panel reports to
 * the controller panel. The N5A0 branch shares pendingStatusJson and handler message 8225 with
 * DeviceStatusResponseListener, releasing a status reply that was held back there.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.eldario.common.bean.LvBKV;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.InfraConfigParser;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.widget.dialog.LvDcaDialog;

import java.util.List;

/**
 * 设备信息广播接收者
 */
final class DeviceMsgReceiver extends BroadcastReceiver {

    final ChatDeviceNewActivity activity;

    DeviceMsgReceiver(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        // Blank or missing bodies are dropped before any parsing.
        if (!TextUtil.isNotBlank(body)) return;

        JSONObject jsonObject;
        try {
            // Malformed JSON is swallowed here, so a bad broadcast ends quietly instead of
            // throwing from onReceive.
            jsonObject = JSONObject.parseObject(body);
        } catch (Exception e) {
            return;
        }

        String devID = jsonObject.getString("devID");
        // The comparison is made on the activity's id, so a body without devID (null) fails the
        // match instead of throwing.
        if (!activity.deviceId.equals(devID)) {
            return;
        }
        if(TextUtil.isNotBlank(jsonObject.getString("type"))){ // 带 type 字段的消息以对话框展示数据
            // The body is parsed a second time, so datajo holds the same content as jsonObject.
            JSONObject datajo= JSONObject.parseObject(body);
            AppLog.infoWithTag(getClass(),datajo.toJSONString());
            List<LvBKV> valueList= JSONArray.parseArray(datajo.getString("valueList"), LvBKV.class);
            String type= datajo.getString("type");
            String id= datajo.getString("id");
            String devname= datajo.getString("name");
            String bigtype=datajo.getString("title");
            // At most one dialog is created. While dcaDialog is non-null, later type messages skip
            // the dialog but still refresh the panel.
            if(activity.dcaDialog==null) {
                activity.dcaDialog = new LvDcaDialog(activity, valueList, type, id, devID, devname,bigtype);
                activity.dcaDialog.show();
            }
            activity.refreshPanel();
        }else {
        // uptime is only used by the N0A0 branch, which ignores reports whose uptime is blank.
        String uptime = jsonObject.getString("uptime");
        // 命令类型
        String cmd = jsonObject.getString("CMD");
        AppLog.infoWithTag(getClass(),"CMD : " + cmd);
        if ("N0A0".equals(cmd)) { // 设备状态上报数据
            String devStatus = jsonObject.getString("devStatus");
            float level = jsonObject.getFloatValue("level");
            if (activity.deviceId.contains(devID) && !TextUtil.isBlank(uptime)) {
                // Example: devStatus A005 with level 0.5 becomes A004. With level 0, or no level
                // at all (getFloatValue yields 0), it becomes A003.
                if ("A005".equals(devStatus)) { // 按 level 细分 A005 状态
                    if (level > 0) {
                        devStatus = "A004";
                    } else {
                        devStatus = "A003";
                    }
                }
                // Only a real change of status redraws the adapter and writes to the database, so
                // repeated identical reports do nothing. getDevStatus must not return null here.
                if (activity.chatAdapter != null && !activity.chatAdapter.getDevStatus().equals(devStatus)) {
                    activity.chatAdapter.setDevStatus(devStatus);
                    activity.chatAdapter.notifyDataSetChanged();
                    //更新设备状态
                    ChatDatabaseHelper.updateFriendDevStatus(activity.dbHelper.getWritableDatabase(),
                            devStatus, devID, AppPreferences.getCurrentAccount());
                }
            }
        } else if ("N1A0".equals(cmd) || "N1A1".equals(cmd)) {
            String devType = jsonObject.getString("devType");
            String infratype = jsonObject.getString("infratype");
            String bigType = jsonObject.getString("bigType");
            // Infra configuration in the body is parsed for every big type except KGHW and KGKJ,
            // and the panel is refreshed in either case.
            if (!"KGHW".equals(bigType) && !"KGKJ".equals(bigType)) {
                InfraConfigParser parser = new InfraConfigParser();
                parser.parse(body);
            }
            activity.refreshPanel();
        } else if ("N2A0".equals(cmd)) { // 设备已被其他用户绑定
            String account = jsonObject.getString("userName");
            String newAccount = jsonObject.getString("newUserName");
            String dev = jsonObject.getString("devID");
            if (dev.contains(devID)) {
                // The tip appears only when the previous owner is the current account and the new
                // owner is someone else, and the controller panel is then hidden.
                if (account.equals(AppPreferences.getCurrentAccount()) && !newAccount.equals(AppPreferences.getCurrentAccount())) {
                    activity.showTipDialog(String.format(activity.getString(R.string._n_bundle_away), newAccount), "");
                    activity.mControllerPanelView.setVisibility(View.GONE);
                }
            }
        } else if ("N4A0".equals(cmd)) {
            String infraInst = jsonObject.getString("infraInst");
            String bigType = jsonObject.getString("bigType");
            String bApiID = jsonObject.getString("infraTypeID");
            // N4A0 reports are forwarded with a fixed action id of 6 alongside the reported
            // instance, big type and infraTypeID.
            activity.mControllerPanelView.onPanelReport("6", infraInst, bigType, bApiID);
        } else if ("N5A0".equals(cmd)) {
            String inst = jsonObject.getString("inst");
            String bigType = jsonObject.getString("bigType");
            String actionID = jsonObject.getString("actionID");
            String infraTypeID = jsonObject.getString("infraTypeID");
            // A status reply held back by DeviceStatusResponseListener is released here. The
            // loading message is replaced by that reply, the pending value is cleared, and the
            // delayed message 8225 scheduled with it is removed.
            if (activity.pendingStatusJson != null) {
                activity.removeLoadingMessage();
                activity.addReplyMessage(activity.pendingStatusJson);
                activity.pendingStatusJson = null;
                activity.scrollToBottom();
                activity.handler.removeMessages(8225);
            }
            // The panel report is forwarded whether or not a reply was pending.
            activity.mControllerPanelView.onPanelReport(actionID, inst, bigType, infraTypeID);
        }
    }
    }

}
