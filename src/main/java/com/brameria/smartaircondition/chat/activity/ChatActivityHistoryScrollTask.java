/*
 * Runnable holding a target row; when run, it sets the chat list's selection through the parent
 * ScrollHandler's activity.
 */
package com.brameria.smartaircondition.chat.activity;

/**
 * Selects a row two above the given position once the list has been refreshed.
 */
final class ChatActivityHistoryScrollTask implements Runnable {
    final ScrollHandler parent;
    final int position;

    ChatActivityHistoryScrollTask(ScrollHandler parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        // For position 10 this selects row 8; positions below 2 give a negative index.
        this.parent.activity.messageListView.setSelection(this.position - 2);
    }
}
