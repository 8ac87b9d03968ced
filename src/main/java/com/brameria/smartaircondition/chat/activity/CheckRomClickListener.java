/*
 * Debounced click handler for SingleChatDeviceSettingActivity: each click that passes the debounce
 * calls clickCheckDeviceRom on the activity passed to the constructor, with the creating view
 * binder kept alongside.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CheckRomClickListener extends DebouncingOnClickListener {
	final SingleChatDeviceSettingActivity$$ViewBinder binder;
	final SingleChatDeviceSettingActivity activity;

	CheckRomClickListener(SingleChatDeviceSettingActivity$$ViewBinder binder, SingleChatDeviceSettingActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.clickCheckDeviceRom();
	}
}
