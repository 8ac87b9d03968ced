/*
 * Handles a three-item menu over one group chat message. Item 0 copies its text, item 1 deletes
 * this message and item 2 deletes all records with chatPartnerId. The two deletes change the shown
 * list only when the database reports success.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.eldario.common.bean.ChatMsgEntity;

import java.util.List;

final class GroupChatMenuListener implements DialogInterface.OnClickListener {
    GroupChatMenuListener(final GroupChatActivity activity,
                          final ChatMsgEntity entity, final List list) {
        this.activity = activity;
        this.entity = entity;
        this.list = list;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ClipboardManager cmb = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // A null text is copied as an empty string. This uses the older android.text
            // ClipboardManager obtained from the activity.
            cmb.setText(entity.getText() == null ? "" : entity.getText());
        } else if (which == 1) {
            int but = entity.getMsgId();
            if (activity.dbHelper.deleteGroupChatRecord(activity.database, but)) {
                list.remove(entity);
                activity.messageAdapter.notifyDataSetChanged();
            }
        } else if (which == 2) {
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
