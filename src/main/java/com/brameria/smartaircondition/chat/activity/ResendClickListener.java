/*
 * Reacts to a tap on a chat avatar by passing the given account to showFriendDetail; blank
 * accounts are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.AvatarClickCallback;

final class ResendClickListener implements AvatarClickCallback {
    final ChatForWxActivity activity;

    ResendClickListener(ChatForWxActivity act) {
        activity = act;
    }

    public final void onAvatarClick(String friendAccount, boolean isMe) {
        if (TextUtil.isNotBlank(friendAccount)) {
            activity.showFriendDetail(friendAccount);
        }
    }
}
