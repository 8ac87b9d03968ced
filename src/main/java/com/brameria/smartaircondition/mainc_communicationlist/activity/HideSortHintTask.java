/*
 * Runnable that hides the sort hint view; SortInfraListener posts it with a 1.5 second delay after
 * each label selection.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;

final class HideSortHintTask implements Runnable {

	private HideSortHintTask(SortInfraActivity activity) {
		this.activity = activity;
	}

	HideSortHintTask(SortInfraActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public void run() {
		// Does nothing when the hint view has not been assigned.
		if (activity.hintView != null) {
			activity.hintView.setVisibility(View.GONE);
		}
	}

	final SortInfraActivity activity;
}
