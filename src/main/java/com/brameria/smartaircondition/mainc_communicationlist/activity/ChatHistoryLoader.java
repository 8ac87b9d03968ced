/*
 * Background thread that loads stored chat records for the activity's user and friend, marks the
 * friend's records as sent, and posts the list to the history handler as message 3; message 4 then
 * lets that handler close the progress dialog.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

/**
 * 聊天记录加载线程
 */
final class ChatHistoryLoader extends Thread {

	ChatHistoryLoader(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (TextUtil.isNotBlank(activity.myId)
					&& TextUtil.isNotBlank(activity.friendId)) {
				List<ChatMsgEntity> msgEntities = ChatDatabaseHelper
						.loadChatRecords(activity.database, activity.myId,
								activity.friendId,
								activity.chatAdapter.getCount());
				ChatDatabaseHelper.markFriendSended(activity.database,
						activity.myId, activity.friendId);
				Message message = activity.historyHandler.obtainMessage(3,
						msgEntities);
				activity.historyHandler.sendMessage(message);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent from finally, so the dialog is closed after a successful load, when either id
			// is blank, and when loading throws.
			activity.historyHandler.sendEmptyMessage(4);
		}
	}

	final ChatToChaKongEActivity activity;
}
