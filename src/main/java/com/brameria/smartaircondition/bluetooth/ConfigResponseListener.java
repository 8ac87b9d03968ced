/*
 * Volley success callback for BoundActivity. When RTN is "A6B0" and the static stopped flag is not
 * set, it prepares the connection and then starts the UDP listener, the Wi-Fi config and the
 * Bluetooth scan, in that order. Any other RTN shows a network-unavailable toast and closes the
 * screen.
 */
package com.brameria.smartaircondition.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;

final class ConfigResponseListener implements Response.Listener{
    final BoundActivity activity;

    ConfigResponseListener(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object arg1) {
        JSONObject obj = (JSONObject) arg1;
        if(BoundActivity.stopped){
            return;
        }
        if ("A6B0".equals(obj.getString("RTN"))) {
            if(BoundActivity.stopped){
                return;
            }
            this.activity.prepareConnection();
            this.activity.startUdpListener();
            this.activity.startWifiConfig();
            this.activity.startBluetoothScan();
        } else {
            this.activity.showToast(R.string.network_is_not_available);
            this.activity.finish();
        }
    }
}
