/*
 * Looks for the activity's seed anywhere in a JSON response's text. On a match it stops polling,
 * starts the service connection and finishes the Bluetooth step.
 */
package com.brameria.smartaircondition.guide.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class ResponseMatchListener implements Response.Listener<JSONObject> {
	ResponseMatchListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onResponse(JSONObject response) {
		String str = response.toJSONString();
		// This is a plain substring test, so the seed may appear in any field or value.
		if (str.contains(activity.seed)) {
			// stop polling for the device
			activity.handler.removeMessages(12);
			RequestHelper.connectAndStartService();
			activity.finishBluetoothStep();
		}
	}
}
