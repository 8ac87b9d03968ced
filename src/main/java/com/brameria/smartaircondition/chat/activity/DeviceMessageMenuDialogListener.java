/*
 * Handles the long-press menu on a device chat message. Item 0 copies the message text to the
 * clipboard, item 1 deletes that message, and item 2 deletes the whole conversation between myId
 * and friendId. Each delete touches the database first, and the shown list and adapter are updated
 * only when the helper returns true. Any other index does nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class DeviceMessageMenuDialogListener implements DialogInterface.OnClickListener {
    final ChatDeviceActivity activity;
    final ChatMsgEntity entity;
    final List list;

    DeviceMessageMenuDialogListener(ChatDeviceActivity activity, ChatMsgEntity entity, List list) {
        this.activity = activity;
        this.entity = entity;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.entity.getText() == null ? "" : this.entity.getText());
            return;
        }
        if (which == 1) {
            int msgId = this.entity.getMsgId();
            if (ChatDatabaseHelper.deleteChatRecord(this.activity.database, msgId)) {
                this.list.remove(this.entity);
                this.activity.chatAdapter.notifyDataSetChanged();
                return;
            } else {
                return;
            }
        }
        if (which == 2) {
            boolean deleteChatRecords = ChatDatabaseHelper.deleteChatRecords(this.activity.database, this.activity.myId, this.activity.friendId);
            if (deleteChatRecords) {
                this.list.clear();
                this.activity.chatAdapter.notifyDataSetChanged();
            }
        }
    }
}
