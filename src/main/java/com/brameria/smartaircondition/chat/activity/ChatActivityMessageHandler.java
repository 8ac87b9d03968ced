/*
 * Handler for chat messages. For what 0, 1 and 2 it appends the entity to the activity's message
 * list, refreshes the adapter and jumps to the last row; the three cases do identical work. It
 * shares messages, messageAdapter and messageListView with ChatActivity, so it has to run on the
 * thread that owns the list view.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

/**
 * Appends incoming chat entities for what values 0, 1 and 2; other values are ignored without
 * touching the list.
 */
final class ChatActivityMessageHandler extends Handler {
    final ChatActivity activity;

    ChatActivityMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast runs before the switch, so every message, even an ignored one, must carry a
        // ChatMsgEntity or null.
        ChatMsgEntity entity3 = (ChatMsgEntity) message.obj;
        switch (message.what) {
            case 0: {
                // The list is changed before notifyDataSetChanged, so the adapter already counts
                // the new row when the selection jumps to the end; a null obj is appended as a
                // null entry.
                this.activity.messages.add(entity3);
                this.activity.messageAdapter.notifyDataSetChanged();
                // Jumps to the last row so the newly added message is visible.
                this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
                break;
            }

            case 1: {
                this.activity.messages.add(entity3);
                this.activity.messageAdapter.notifyDataSetChanged();
                this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
                break;
            }

            case 2: {
                this.activity.messages.add(entity3);
                this.activity.messageAdapter.notifyDataSetChanged();
                this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
                break;
            }

            default: {
                // Unknown codes return before anything changes, so the list is not redrawn.
                return;
            }
        }
    }
}
