/*
 * Debounced click handler for SingleChatDeviceSettingActivity: each click that passes the debounce
 * calls clickUnbindDevice on the activity, with the creating view binder kept alongside.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UnbindDeviceClickListener extends DebouncingOnClickListener {
	final SingleChatDeviceSettingActivity$$ViewBinder binder;
	final SingleChatDeviceSettingActivity activity;

	UnbindDeviceClickListener(SingleChatDeviceSettingActivity$$ViewBinder binder, SingleChatDeviceSettingActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.clickUnbindDevice();
	}
}
