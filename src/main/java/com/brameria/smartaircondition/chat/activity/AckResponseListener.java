/*
 * Handles a JSON reply for the chat device screen and may ask it to show its upgrade dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class AckResponseListener implements Response.Listener {
	final ChatDeviceActivity activity;

	AckResponseListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onResponse(Object paramObject) {
		JSONObject localJSONObject = (JSONObject) paramObject;
		// Only an RTN equal to "AWB0" opens the dialog; a missing RTN gives null, which never
		// matches.
		if ("AWB0".equals(localJSONObject.getString("RTN")))
			this.activity.showUpgradeDialog();
	}
}
