/*
 * Runnable that, when run, passes its stored message to LvBaseActivity.showProgressDialogOf for
 * the stored activity; both values are fixed at construction.
 */
package com.brameria.smartaircondition.framework.activity;

/**
 * @Title：LvActivityMessageTask.java
 * @Description 把消息交给活动处理
 */
final class LvActivityMessageTask implements Runnable {
	final LvBaseActivity activity;
	final String message;

	LvActivityMessageTask(LvBaseActivity baseActivity, String msg) {
		this.activity = baseActivity;
		this.message = msg;
	}

	@Override
	public final void run() {
		LvBaseActivity.showProgressDialogOf(activity, message);
	}
}
