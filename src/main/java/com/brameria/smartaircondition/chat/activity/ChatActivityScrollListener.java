/*
 * Scroll listener for the chat list. It ignores scroll movement, and when scrolling stops with the
 * first row visible and no history load running, it asks the activity for older messages.
 */
package com.brameria.smartaircondition.chat.activity;

import android.widget.AbsListView;

/**
 * Loads older history when scrolling stops at the top of the list.
 */
final class ChatActivityScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    ChatActivityScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // State 0 is SCROLL_STATE_IDLE: history is only requested once the user stops
            // scrolling.
            case 0: {
                // The loadingHistory flag prevents starting a second load while one is in
                // progress.
                if (this.activity.messageListView.getFirstVisiblePosition() == 0 && !this.activity.historyLoading) {
                    // This listener only reads historyLoading, so repeat calls are held back only
                    // if loadHistory sets the flag.
                    this.activity.loadHistory();
                }
            }

            // Case 0 falls through to here, and returning is all that is left to do.
            default: {
                return;
            }
        }
    }
}
