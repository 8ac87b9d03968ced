/*
 * Volley success callback for a device request, holding the SingleChatDeviceSettingActivity it was
 * created for.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

final class DeviceRequestListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	DeviceRequestListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object result) {

	}
}
