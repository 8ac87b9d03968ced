/*
 * Handles the reply to a device status request. A reply with DevStatus A002 or RTN A7B4 replaces
 * the loading message at once, and any other reply is parked in pendingStatusJson until a device
 * report or the delayed handler message releases it.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class DeviceStatusResponseListener implements Response.Listener {
    final ChatDeviceNewActivity activity;

    DeviceStatusResponseListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject result = (JSONObject) o;
        String st = result.getString("DevStatus");
        String rtn = result.getString("RTN");
        if ("A002".equals(st) || "A7B4".equals(rtn)) {
            activity.removeLoadingMessage();
            activity.addReplyMessage(result.toJSONString());
            activity.scrollToBottom();
        } else {
            // 暂存结果，等待设备上报或 12 秒后由 handler 处理
            activity.pendingStatusJson = result.toJSONString();
            // DeviceMsgReceiver removes message 8225 and uses the parked reply when an N5A0 report
            // arrives first.
            activity.handler.sendEmptyMessageDelayed(8225, 12 * 1000);
        }
    }
}
