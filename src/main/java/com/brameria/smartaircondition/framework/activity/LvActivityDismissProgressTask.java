/*
 * Follows the same pattern for LvBaseActivity: the activity is fixed at construction, and the
 * static dismissal is called each time run is invoked.
 */
package com.brameria.smartaircondition.framework.activity;

/**
 * @Title：LvActivityDismissProgressTask.java
 */
final class LvActivityDismissProgressTask implements Runnable {
	/**
	 * Activity whose progress dialog is dismissed when this task runs.
	 */
	final LvBaseActivity activity;

	LvActivityDismissProgressTask(LvBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Delegates to LvBaseActivity.dismissProgressDialogOf.
		LvBaseActivity.dismissProgressDialogOf(activity);
	}
}
