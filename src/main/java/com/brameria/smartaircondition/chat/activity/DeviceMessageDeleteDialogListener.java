/*
 * Acts on the choice made in a device chat's delete dialog. Item 0 deletes the one tapped message,
 * and item 1 deletes the whole conversation between myId and friendId. In both cases the database
 * delete runs first, and the in-memory list and adapter change only when the helper returns true,
 * so the list stays in step with the database when a delete fails.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class DeviceMessageDeleteDialogListener implements DialogInterface.OnClickListener {
    final ChatDeviceActivity activity;
    final ChatMsgEntity entity;
    /**
     * The caller's message list, changed here before notifyDataSetChanged. That refresh only shows
     * the change if the adapter reads this same list.
     */
    final List list;

    DeviceMessageDeleteDialogListener(ChatDeviceActivity activity, ChatMsgEntity entity, List list) {
        this.activity = activity;
        this.entity = entity;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            int msgId = this.entity.getMsgId();
            if (ChatDatabaseHelper.deleteChatRecord(this.activity.database, msgId)) {
                this.list.remove(this.entity);
                this.activity.chatAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (which == 1) {
            boolean deleteChatRecords = ChatDatabaseHelper.deleteChatRecords(this.activity.database, this.activity.myId, this.activity.friendId);
            if (deleteChatRecords) {
                this.list.clear();
                this.activity.chatAdapter.notifyDataSetChanged();
            }
        }
    }
}
