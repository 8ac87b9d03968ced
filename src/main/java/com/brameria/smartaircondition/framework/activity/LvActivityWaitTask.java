/*
 * Runnable that, when run, calls LvBaseActivity.showProgressDialogOf on the stored activity with
 * the fixed wait text "请等待".
 */
package com.brameria.smartaircondition.framework.activity;

/**
 * @Title：LvActivityWaitTask.java
 * @Description 消息等待任务
 */
final class LvActivityWaitTask implements Runnable {
	final LvBaseActivity activity;

	LvActivityWaitTask(LvBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LvBaseActivity.showProgressDialogOf(activity, "请等待");
	}
}
