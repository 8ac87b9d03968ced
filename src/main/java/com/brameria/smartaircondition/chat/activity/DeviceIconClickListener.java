/*
 * Opens the device icon help screen when the selected subtype is "1".
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;

import com.brameria.smartaircondition.chat.adapter.OnSubTypeClickListener;
import com.brameria.smartaircondition.qalist.activity.AboutDeviceIconActivity;

final class DeviceIconClickListener implements OnSubTypeClickListener {
	final ChatDeviceActivity activity;

	DeviceIconClickListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onSubTypeSelected(String paramString) {
		// Any other subtype value, including null, does nothing.
		if ("1".equals(paramString))
			this.activity.startActivity(new Intent(this.activity,
					AboutDeviceIconActivity.class));
	}
}
