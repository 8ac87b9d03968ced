/*
 * Volley error callback for threshold requests, holding the SingleChatDeviceSettingActivity it was
 * created for.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ThresholdErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	ThresholdErrorListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final void onErrorResponse(VolleyError error) {

	}
}
