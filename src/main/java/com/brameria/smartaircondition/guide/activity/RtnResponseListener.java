/*
 * Handles a JSON response whose RTN field is compared with A6B0. Any other value reports a network
 * error and closes the activity, while a match starts the UDP server, the Wi-Fi task and
 * Bluetooth, unless the activity has stopped.
 */
package com.brameria.smartaircondition.guide.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class RtnResponseListener implements Response.Listener<JSONObject> {
	RtnResponseListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onResponse(JSONObject response) {
		if (!GuideActivityT.isStopped) {
			if (!"A6B0".equals(response.getString("RTN"))) {
				activity.onNetworkError();
				activity.finish();
			} else {
				if (!GuideActivityT.isStopped) {
					activity.onRtnSuccess();
					
					activity.startUdpServer();
					activity.startWifiTask();
					activity.initBluetooth();
				}
			}
		}
	}
}
