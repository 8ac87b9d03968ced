package com.brameria.smartaircondition.framework.activity;

/**
 * @Title：LvActivityRefreshTask.java
 */
final class LvActivityRefreshTask implements Runnable {
	/**
	 * Activity refreshed when this task runs.
	 */
	final LvBaseActivity activity;

	LvActivityRefreshTask(LvBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Delegates to LvBaseActivity.dismissProgressDialogOf.
		LvBaseActivity.dismissProgressDialogOf(activity);
	}
}
