/*
 * Chooses the dialog for a long-pressed chat message. Unsent messages get the resend dialog, sent
 * messages with a non-zero id get the options dialog for msgType "0" and the delete dialog for any
 * other type, and sent messages with id 0 get no dialog. The selected messages are passed through
 * to those dialogs.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.adapter.MessageLongClickCallback;

import java.util.List;

final class MessageStatusListener implements MessageLongClickCallback
{
    final GroupChatActivity activity;

    MessageStatusListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMessageLongClick(ChatMsgEntity entity, List<ChatMsgEntity> selectedEntities)
    {
        if (entity.isSendCompleted())
        {
            if (entity.getMsgId() != 0)
            {
                if ("0".equals(entity.getMsgType()))
                {
                    GroupChatActivity.showMessageOptionsDialog(activity, activity.chatPartnerId, entity, selectedEntities);
                }
                else
                {
                    GroupChatActivity.showDeleteDialog(activity, activity.chatPartnerId, entity, selectedEntities);
                }
            }
        }
        else
        {
            GroupChatActivity.showResendDialog(activity, activity.chatPartnerId, entity);
        }
    }
}
