package com.brameria.smartaircondition.framework.activity;

/**
 * 把消息交给活动处理
 * 
 */
final class ActivityMessageTask implements Runnable {
	/**
	 * Activity that will handle the message when this task runs.
	 */
	final BaseFragmentActivity activity;
	final String message;

	ActivityMessageTask(BaseFragmentActivity baseActivity, String msg) {
		this.activity = baseActivity;
		this.message = msg;
	}

	@Override
	public final void run() {
		// Hands the stored message to the activity through showProgressDialogOf.
		BaseFragmentActivity.showProgressDialogOf(activity, message);
	}
}
