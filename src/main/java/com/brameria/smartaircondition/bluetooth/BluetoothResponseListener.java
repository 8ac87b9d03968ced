/*
 * Volley success callback that reads the RTN field of the JSON reply. On "A6B0", while the
 * activity is not stopped and its info is not ready, it sets resumeEsptouch and then starts the
 * UDP server, Esptouch and Bluetooth, in that order.
 */
package com.brameria.smartaircondition.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class BluetoothResponseListener implements Response.Listener {
    final BluetoothActivity activity;

    BluetoothResponseListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object arg1) {
        JSONObject obj = (JSONObject) arg1;
        // stopped is a static flag shared by every BluetoothActivity instance.
        if(BluetoothActivity.stopped){
            return;
        }
        if("A6B0".equals(obj.getString("RTN"))){
            if(BluetoothActivity.stopped){
                return;
            }
			if (!this.activity.infoReady) {
				this.activity.resumeEsptouch = true;
				this.activity.startUdpServer();
				this.activity.startEsptouch();
				this.activity.initBluetooth();
			}
            return;
        }
        // Any RTN other than "A6B0" closes the screen after onNetworkError.
        this.activity.onNetworkError();
        this.activity.finish();
    }
}
