/*
 * Checks each poll reply for the new device; when the reply contains deviceId, polling stops and
 * the activity moves on to its next step.
 */
package com.brameria.smartaircondition.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

/** 轮询查询结果：设备列表里出现新设备的ID即绑定成功，停止轮询*/
final class QueryResponseListener implements Response.Listener<JSONObject> {
    final BoundActivity activity;

    QueryResponseListener(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // A reply that arrives after the activity cleared its ID or timer is ignored.
        if (activity.deviceId == null || activity.timeoutHandler == null) {
            return;
        }
        // A plain substring test on the serialized reply, so the ID found in any field or value
        // counts as bound.
        if (response.toJSONString().contains(activity.deviceId)) {
            activity.timeoutHandler.removeMessages(12);// 停止轮询
            RequestHelper.connectAndStartService();
            activity.onBluetoothStepDone();
        }
    }
}
