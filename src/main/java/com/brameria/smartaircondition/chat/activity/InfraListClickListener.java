/*
 * Debounced click handler for SingleChatDeviceSettingActivity: each click that passes the debounce
 * calls clickTurnToInfraList on the activity, with the creating view binder kept alongside.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InfraListClickListener extends DebouncingOnClickListener {
	final SingleChatDeviceSettingActivity$$ViewBinder binder;
	final SingleChatDeviceSettingActivity activity;

	InfraListClickListener(SingleChatDeviceSettingActivity$$ViewBinder binder, SingleChatDeviceSettingActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.clickTurnToInfraList();
	}
}
