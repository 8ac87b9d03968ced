/*
 * Handles a two-item dialog over one group chat message. Item 0 deletes that single record by its
 * message id, and item 1 deletes every record between myOpenFireId and chatPartnerId.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import java.util.List;

final class GroupChatDeleteListener implements DialogInterface.OnClickListener {
    GroupChatDeleteListener(final GroupChatActivity activity,
                            final ChatMsgEntity entity, final List list) {
        this.activity = activity;
        this.entity = entity;
        this.list = list;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            int but = entity.getMsgId();
            // The shown list and adapter change only when the database delete reports success, so
            // a failed delete leaves the screen and the store matching.
            if (activity.dbHelper.deleteGroupChatRecord(activity.database, but)) {
                list.remove(entity);
                activity.messageAdapter.notifyDataSetChanged();
            }
        } else if (which == 1) {
            // 删除所有聊天记录
            if (activity.dbHelper.deleteGroupChatRecords(activity.database,
                    activity.myOpenFireId, activity.chatPartnerId)) {
                list.clear();
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    private final GroupChatActivity activity;
    private final ChatMsgEntity entity;
    private final List list;
}
