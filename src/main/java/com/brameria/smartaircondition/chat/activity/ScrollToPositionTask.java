/*
 * Runnable that jumps the chat list to the row two above the given position. Example: position 12
 * selects row 10.
 */
package com.brameria.smartaircondition.chat.activity;

final class ScrollToPositionTask implements Runnable {
	final int position;
	final ChatDeviceActivity activity;
	final ChatDeviceHandler handler;

	ScrollToPositionTask(ChatDeviceHandler paramChatDeviceHandler,
			ChatDeviceActivity paramChatDeviceActivity, int paramInt) {
		this.handler = paramChatDeviceHandler;
		this.activity = paramChatDeviceActivity;
		this.position = paramInt;
	}

	@Override
	public final void run() {
		this.activity.mListView.setSelection(this.position - 2);
	}
}
