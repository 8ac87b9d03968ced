/*
 * Timer task that calls requestRealtimePower on NewHistoryPowerActivity at each run, on the
 * Timer's thread rather than the main thread.
 */
package com.brameria.smartaircondition.chat.activity;

import java.util.TimerTask;

final class HistoryPowerRefreshTask extends TimerTask {
	final NewHistoryPowerActivity activity;

	HistoryPowerRefreshTask(NewHistoryPowerActivity activity) {
		this.activity = activity;
	}

	@Override public final void run() {
		activity.requestRealtimePower();
	}
}
