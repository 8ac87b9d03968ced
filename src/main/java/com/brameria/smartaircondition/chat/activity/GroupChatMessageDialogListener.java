/*
 * Handles a dialog over a group chat message. Choosing item 0 sends the entity again as a group
 * chat message, but only when its type is 0 (text). Type 2, any other type and any other item do
 * nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import org.jivesoftware.smack.packet.Message;

final class GroupChatMessageDialogListener implements
        DialogInterface.OnClickListener {
    GroupChatMessageDialogListener(final GroupChatActivity caller,
                                   final ChatMsgEntity entity) {
        activity = caller;
        this.entity = entity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String msgType = entity.getMsgType();
            if (!"2".equals(msgType)) {
                if ("0".equals(msgType)) {
                    activity.sendChatMessage(Message.Type.groupchat,
                            entity);
                }
            }
        }
    }

    private final GroupChatActivity activity;
    private final ChatMsgEntity entity;
}
