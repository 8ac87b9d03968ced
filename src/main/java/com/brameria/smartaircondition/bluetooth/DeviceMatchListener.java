/*
 * Checks a query reply for the bound device. If the reply's JSON text contains deviceId as a
 * substring, it removes pending poll messages (what 12), starts the service and reports success.
 * Otherwise it counts one more failed poll.
 */
package com.brameria.smartaircondition.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class DeviceMatchListener implements Response.Listener {
    final BluetoothActivity activity;

    DeviceMatchListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        boolean deviceExist = ((JSONObject) response).toJSONString().contains(this.activity.deviceId);
        if (deviceExist) {
            this.activity.handler.removeMessages(12);
            RequestHelper.connectAndStartService();
            this.activity.onBindSucceeded();
        } else {
            this.activity.pollCount++;
        }
    }
}
