/*
 * Volley error callback for a device request: on any error it closes the identify dialog first and
 * then reports that the network is unavailable.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeviceRequestErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	DeviceRequestErrorListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.dismissIdentifyDialog();
		activity.showNetworkUnavailable();
	}
}
