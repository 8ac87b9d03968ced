/*
 * Callback that, once its action is done, empties the service's three group-chat collections:
 * pending messages, group ids and all group messages.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.chat.activity.ActionCallback;

final class ChatCacheCleaner implements ActionCallback {

    final ChatService service;

    ChatCacheCleaner(ChatService bound) {
        this.service = bound;
    }

    public final void onDone() {
        this.service.groupPendingMessages.clear();
        this.service.groupIds.clear();
        this.service.groupAllMessages.clear();
    }
}
