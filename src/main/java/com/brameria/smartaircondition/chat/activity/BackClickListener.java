/*
 * Debounced click handler for NewHistoryPowerActivity: each click that passes the debounce calls
 * turnToBack on the activity given at construction, next to the view binder that created it.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {
	final NewHistoryPowerActivity$$ViewBinder binder;
	final NewHistoryPowerActivity activity;

	BackClickListener(NewHistoryPowerActivity$$ViewBinder binder, NewHistoryPowerActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override public final void doClick(View view) {
		activity.turnToBack();
	}
}
