/*
 * Routes a long-press on a ChatActivity message to a dialog. A message whose send has not
 * completed gets the resend dialog. A sent message with a non-zero id gets the full menu when its
 * type is "0" and the delete-only menu otherwise.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.adapter.MessageLongClickCallback;

import java.util.List;

final class SendStatusCallbackImpl implements MessageLongClickCallback {
    final ChatActivity activity;

    SendStatusCallbackImpl(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessageLongClick(ChatMsgEntity msgEntity, List<ChatMsgEntity> msgs) {
        if (msgEntity.isSendCompleted()) {
            // A sent message whose id is 0 gets no menu at all.
            if (msgEntity.getMsgId() != 0) {
                String msgType = msgEntity.getMsgType();
                if ("0".equals(msgType)) {
                    ChatActivity.showMessageMenu(this.activity, this.activity.displayName, msgEntity, msgs);
                } else {
                    ChatActivity.showDeleteMenu(this.activity, this.activity.displayName, msgEntity, msgs);
                }
            }
        } else {
            ChatActivity.showResendDialog(this.activity, this.activity.displayName, msgEntity);
        }
    }
}
