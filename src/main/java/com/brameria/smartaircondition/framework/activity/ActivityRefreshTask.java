package com.brameria.smartaircondition.framework.activity;

final class ActivityRefreshTask implements Runnable {
	/**
	 * Activity refreshed when this task runs.
	 */
	final BaseFragmentActivity activity;

	ActivityRefreshTask(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BaseFragmentActivity.dismissProgressDialogOf(activity);
	}
}
