/*
 * Volley success callback that reads DevStatus from a fastjson response and either finishes the
 * send or stores the JSON text as a pending instruction.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class DeviceStatusListener implements Response.Listener {
    final ChatDeviceActivity activity;

    DeviceStatusListener(ChatDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a fastjson JSONObject.
        JSONObject jsonObj = (JSONObject) response;

        String devStatus = jsonObj.getString("DevStatus");
        // Only this one status completes the send; a missing DevStatus gives null and goes to
        // setPendingInst.
        if ("A002".equals(devStatus)) {
            activity.handler.obtainMessage(8210, false).sendToTarget();
            activity.onPushMessage(jsonObj.toJSONString());
            activity.resetSending();
        } else {
            activity.setPendingInst(jsonObj.toJSONString());
        }
    }
}
