/*
 * Captures one activity and, when run, passes it to BaseFragmentActivity's static
 * dismissProgressDialogOf, so the dismissal can be handed around as a Runnable.
 */
package com.brameria.smartaircondition.framework.activity;

final class ActivityDismissProgressTask implements Runnable {
	/**
	 * Activity whose progress dialog is dismissed when this task runs.
	 */
	final BaseFragmentActivity activity;

	ActivityDismissProgressTask(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BaseFragmentActivity.dismissProgressDialogOf(activity);
	}
}
