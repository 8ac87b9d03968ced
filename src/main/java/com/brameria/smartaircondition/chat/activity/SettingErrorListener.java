/*
 * Volley error callback that closes the activity's dialog and then shows the network-unavailable
 * notice. It ignores the details of the VolleyError.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SettingErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	SettingErrorListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		activity.dismissDialog();
		activity.showNetworkUnavailable();
	}
}
