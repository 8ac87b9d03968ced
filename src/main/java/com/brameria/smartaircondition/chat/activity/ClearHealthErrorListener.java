/*
 * Volley error callback that shows the activity's localized clear-health-failed string for any
 * VolleyError. It dismisses no dialog and retries nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

final class ClearHealthErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	ClearHealthErrorListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		activity.showMessage(activity.getString(R.string._n_clear_health_failed));
	}
}
