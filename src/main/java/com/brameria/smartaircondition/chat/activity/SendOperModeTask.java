/*
 * Runnable that sends an operating-mode command for the current device to the server and reports
 * the outcome through showMessage. It builds a JSON request with CMD "AFA0", the user id, the
 * device id, the mode and a start time of "0". An RTN of "AFB0" counts as success. A blank reply
 * shows a failure message, and any other RTN shows a failure message with the server's msg
 * appended.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import cn.eldario.common.util.TextUtil;

final class SendOperModeTask implements Runnable {
    final ChatDeviceActivity activity;
    final String operMode;

    SendOperModeTask(ChatDeviceActivity activity, String operMode) {
        this.activity = activity;
        this.operMode = operMode;
    }

    @Override
    public final void run() {
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("CMD", "AFA0");
        jsonObject2.put("sender", SoftApplication.getUserInfo().user_id);
        jsonObject2.put("IMGroup", "");
        jsonObject2.put("devID", this.activity.friendInfo.friendId);
        jsonObject2.put("operMode", operMode);
        jsonObject2.put("startTime", "0");
        // request returns the reply body directly, so it waits on the network; run this task off
        // the main thread.
        String str = NetworkClient.request(jsonObject2.toJSONString());
        if (TextUtil.isBlank(str)) {
            this.activity.showMessage("发送失败");
        } else {
            JSONObject jsonObject = JSONObject.parseObject(str);
            if ("AFB0".equals(jsonObject.getString("RTN"))) {
                this.activity.showMessage("指令发送成功");
            } else {
                String msg = jsonObject.getString("msg");
                this.activity.showMessage("发送失败：" + msg);
            }
        }
    }
}
