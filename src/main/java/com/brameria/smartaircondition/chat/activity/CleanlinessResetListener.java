/*
 * Volley success callback that ignores the response body and sets the cleanliness text of
 * SingleChatDeviceSettingActivity back to "0".
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

final class CleanlinessResetListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	CleanlinessResetListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onResponse(Object obj) {
		activity.setCleanText("0");
	}
}
