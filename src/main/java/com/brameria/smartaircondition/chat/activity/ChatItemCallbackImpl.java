/*
 * Handles avatar taps in the ChatActivity message list by opening the friend detail screen for the
 * tapped user id.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.adapter.AvatarClickCallback;

import cn.eldario.common.util.TextUtil;

final class ChatItemCallbackImpl implements AvatarClickCallback {
    final ChatActivity activity;

    ChatItemCallbackImpl(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvatarClick(String userId, boolean isMe) {
        // Blank or null ids are ignored, and the isMe flag is not consulted, so tapping your own
        // avatar opens the same screen.
        if (TextUtil.isNotBlank(userId)) {
            ChatActivity.openFriendDetail(this.activity, userId);
        }
    }
}
