/*
 * Volley error callback for the firmware check: it closes the dialog and shows the request-timeout
 * message for every error, because the error itself is never inspected.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FirmwareCheckErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	FirmwareCheckErrorListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final void onErrorResponse(VolleyError error) {
		activity.dismissDialog();
		activity.showRequestTimeout();
	}
}
