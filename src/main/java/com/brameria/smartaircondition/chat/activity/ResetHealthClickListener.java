package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that starts resetting the health count on the device settings screen.
 */
final class ResetHealthClickListener extends DebouncingOnClickListener {
	final SingleChatDeviceSettingActivity$$ViewBinder binder;
	final SingleChatDeviceSettingActivity activity;

	ResetHealthClickListener(SingleChatDeviceSettingActivity$$ViewBinder binder, SingleChatDeviceSettingActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.clickResetHealthNumClicked();
	}
}
