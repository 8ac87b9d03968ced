/*
 * Passes every message for the chat screen straight to the base Handler; no message code triggers
 * any work of its own here.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

final class HistoryCommandHandler extends Handler {
    final ChatForWxActivity activity;

    HistoryCommandHandler(ChatForWxActivity act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        int topicId = msg.what;

        super.handleMessage(msg);
    }
}
