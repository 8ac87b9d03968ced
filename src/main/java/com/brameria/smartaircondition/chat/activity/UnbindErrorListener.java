/*
 * Volley error callback that closes the activity's dialog and shows the localized unbind-failed
 * string. It leaves the local chat records and the screen as they are.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

final class UnbindErrorListener implements Response.ErrorListener {
	final SingleChatDeviceSettingActivity activity;

	UnbindErrorListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		activity.dismissDialog();
		activity.showMessage(activity.getString(R.string._n_unbundle_failed));
	}
}
