/*
 * Handles the options dialog on a ChatActivity message. The first item sends a type "0" message
 * again as a Smack chat-type message through sendMessage. Types "1" and "2", any other type, and
 * any other item do nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import org.jivesoftware.smack.packet.Message;

final class MessageOptionsDialogListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;
    final ChatMsgEntity entity;

    MessageOptionsDialogListener(ChatActivity activity, ChatMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String msgType = this.entity.getMsgType();
            if ("2".equals(msgType)) {
                return;
            }
            if ("0".equals(msgType)) {
                this.activity.sendMessage(Message.Type.chat, this.entity);
                return;
            } else {
                if ("1".equals(msgType)) {
                    return;
                }
                return;
            }
        }
    }
}
