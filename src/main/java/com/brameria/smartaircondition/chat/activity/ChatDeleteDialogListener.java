/*
 * Handles the chat delete dialog. Item 0 deletes one stored message and item 1 deletes the whole
 * conversation between the user and the friend. The shown list and its adapter change only when
 * the database call reports success.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class ChatDeleteDialogListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;
	final ChatMsgEntity entry;
	final List list;

	ChatDeleteDialogListener(ChatActivity paramChatActivity,
			ChatMsgEntity paramChatMsgEntity, List paramList) {
		this.activity = paramChatActivity;
		this.entry = paramChatMsgEntity;
		this.list = paramList;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Any index other than 0 or 1 does nothing.
		if (paramInt == 0) {
			int i = this.entry.getMsgId();
			ChatDatabaseHelper localChatDatabaseHelper = this.activity.dbHelper2;
			boolean bool = ChatDatabaseHelper.deleteChatRecord(
					this.activity.database2, i);
			// If the delete fails, the in-memory list is left as it was, so the screen keeps
			// matching what is stored.
			if (bool) {
				this.list.remove(this.entry);
				this.activity.messageAdapter.notifyDataSetChanged();
			}
		} else if (paramInt == 1) {
			ChatDatabaseHelper localChatDatabaseHelper = this.activity.dbHelper2;
			boolean bool = ChatDatabaseHelper.deleteChatRecords(
					this.activity.database2, this.activity.myUserId,
					this.activity.friendAccount);
			if (bool) {
				this.list.clear();
				this.activity.messageAdapter.notifyDataSetChanged();
			}
		}
	}
}
