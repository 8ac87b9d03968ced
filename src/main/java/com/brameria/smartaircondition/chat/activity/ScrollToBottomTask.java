/*
 * Runnable that smoothly scrolls the chat list to its last row, reading the row count when it runs
 * rather than when it is posted.
 */
package com.brameria.smartaircondition.chat.activity;

final class ScrollToBottomTask implements Runnable {
	final ChatDeviceActivity activity;
	final ChatDeviceHandler handler;

	ScrollToBottomTask(ChatDeviceHandler paramChatDeviceHandler,
			ChatDeviceActivity paramChatDeviceActivity) {
		this.handler = paramChatDeviceHandler;
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void run() {
		this.activity.mListView.smoothScrollToPosition(this.activity.mListView
				.getCount() - 1);
	}
}
