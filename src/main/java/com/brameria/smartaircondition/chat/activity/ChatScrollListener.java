/*
 * Loads older chat history when scrolling stops with the first row of the list in view.
 */
package com.brameria.smartaircondition.chat.activity;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatDeviceActivity activity;

	ChatScrollListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Only state 0, AbsListView.SCROLL_STATE_IDLE, goes on to the check below; every other
		// state returns at once.
		switch (paramInt) {
		default:
			return;
		case 0:
		}
		// cmdFetchRunning stops a second history fetch while one is still in progress.
		if ((this.activity.mListView.getFirstVisiblePosition() == 0)
				&& (!this.activity.cmdFetchRunning))
			this.activity.fetchHistory();
	}
}
