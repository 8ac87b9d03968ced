/*
 * Runs one open or close request for a scene and reports the outcome back to CModelActivity. run
 * shows a progress message, builds the AFA0 JSON request, calls NetworkClient.request
 * synchronously and closes the waiting dialog before looking at the reply. The result is posted to
 * activity.handler as a message code, which CModelHandler turns into list and dialog updates. cmd
 * 4627 means open, and any other value takes the close branch.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import cn.eldario.common.parser.GetExecuteModelParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

/**
 * 执行场景的任务
 */
final class SceneExecuteTask implements Runnable {

    final CModelActivity activity;
    final int cmd;
    final String devId;
    final String operGroup;
    final String startTime;
    final Object cycleList;
    final int position;

    SceneExecuteTask(CModelActivity activity, int cmd, String devId, String operGroup, String startTime, Object cycleList, int position) {
        this.activity = activity;
        this.cmd = cmd;
        this.devId = devId;
        this.operGroup = operGroup;
        this.startTime = startTime;
        this.cycleList = cycleList;
        this.position = position;
    }

    @Override
    public final void run() {
        // Any cmd other than 4627, such as 4628 from the switch, shows the closing message.
        if (cmd == 4627) {
            activity.showProgress(activity.getString(R.string._n_open_ing));
        } else {
            activity.showProgress(activity.getString(R.string._n_close_ing));
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CMD", "AFA0");
        jsonObject.put("sender", AppPreferences.getInstance().getUserId());
        jsonObject.put("IMGroup", "");
        jsonObject.put("devID", devId);
        jsonObject.put("operGroup", operGroup);
        jsonObject.put("startTime", startTime);
        jsonObject.put("cycleList", cycleList);
        jsonObject.put("infraTypeID", activity.infraTypeId);
        String jsonStr = jsonObject.toJSONString();

        // Blocks until the server replies; a blank string is treated as a timeout below.
        String responseString = NetworkClient.request(jsonStr);
        //远程请求结束，消除对话框
        activity.dismissWaitingDialog();
        // On a blank reply it shows the timeout toast, then posts failure code 4625 for open or
        // 4626 for close, so the edit dialog offers a retry and the list redraws.
        if (TextUtil.isBlank(responseString)) {
            activity.showToast(R.string._request_time_out);
            if (cmd == 4627) {
                activity.handler.obtainMessage(4625, position).sendToTarget();
            } else {
                activity.handler.obtainMessage(4626, position).sendToTarget();
            }
        } else {
            GetExecuteModelParser parser = new GetExecuteModelParser();
            SubBaseResponse executeModelResponse = parser.parse(responseString);
            // Only RTN "AFB0" counts as success. An open success posts 8213 with devId and then
            // 4616 with the position; a close success posts 4617.
            if ("AFB0".equals(executeModelResponse.RTN)) {
                if (cmd == 4627) {
                    activity.showToast(R.string._n_open_scene_succeed);
                    activity.handler.obtainMessage(8213, devId).sendToTarget();
                    activity.handler.obtainMessage(4616, position).sendToTarget();
                } else {
                    activity.showToast(R.string._n_close_scene_failed);
                    activity.handler.obtainMessage(4617, position).sendToTarget();
                }
            } else {
                // Any other RTN posts the same failure codes as a timeout and shows the server's
                // Content text.
                if (cmd == 4627) {
                    activity.handler.obtainMessage(4625, position).sendToTarget();
                } else {
                    activity.handler.obtainMessage(4626, position).sendToTarget();
                }
                //服务器返回错误的消息
                activity.showToast(executeModelResponse.Content);
            }
        }
    }
}
