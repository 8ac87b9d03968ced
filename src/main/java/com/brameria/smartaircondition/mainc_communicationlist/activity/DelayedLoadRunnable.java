/*
 * When run, it selects the last row of the activity's listView. It touches the view directly, so
 * it must run on the UI thread.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

/**
 * Runs once after the history has had time to load: scrolls the chat to its newest entry.
 */
final class DelayedLoadRunnable implements Runnable {

	DelayedLoadRunnable(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(activity.listView.getCount() - 1);
	}

	final ChatToChaKongEActivity activity;
}
