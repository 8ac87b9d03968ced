/*
 * Main-thread handler for ChatActivity history loads. Code 3 carries a list position: it refreshes
 * the message adapter and posts a scroll task for that position to the list view. Code 4 dismisses
 * the shared progress dialog, and other codes are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

final class ScrollHandler extends Handler {
    final ChatActivity activity;

    ScrollHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3: {
                // obj must be a non-null Integer, because the cast unboxes it.
                int position = (int) message.obj;
                this.activity.messageAdapter.notifyDataSetChanged();
                // Posting the scroll to the list view runs it after this message returns, once the
                // list has had a chance to take in the refreshed data.
                this.activity.messageListView.post(new ChatActivityHistoryScrollTask(this, position));
                break;
            }

            case 4: {
                ProgressDialogUtil.dismissProgress();
                break;
            }

            default: {
            }
        }
    }
}
