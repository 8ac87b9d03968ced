/*
 * Forwards every message, whatever its what, to ChatToChaKongEActivity.requestMessages for the
 * held activity; the no-argument Handler constructor ties it to the looper of the thread that
 * creates it.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the poll on the UI thread: each message the poll timer sends asks the server for new
 * messages.
 */
final class UiHandler extends Handler {

	UiHandler(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ChatToChaKongEActivity.requestMessages(activity);
	}

	final ChatToChaKongEActivity activity;
}
