/*
 * Runs on the Timer's thread and only sends empty message 0 to uiHandler. No view is touched here;
 * the poll itself runs wherever the handler processes that message.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import java.util.TimerTask;

/**
 * Timer tick of the message poll; hands over to the UI thread through the activity's handler.
 */
final class PollTimerTask extends TimerTask {

	PollTimerTask(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uiHandler.sendEmptyMessage(0);
	}

	final ChatToChaKongEActivity activity;
}
