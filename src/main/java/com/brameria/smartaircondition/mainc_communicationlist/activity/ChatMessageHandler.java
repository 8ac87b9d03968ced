/*
 * Handler that appends the chat entry carried in msg.obj to the activity's message list, refreshes
 * the adapter and scrolls the list to its last row.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

final class ChatMessageHandler extends Handler {

	ChatMessageHandler(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so every message sent here needs a ChatMsgEntity or
		// null as its object; codes 0, 1 and 2 behave alike and other codes are ignored.
		ChatMsgEntity c = (ChatMsgEntity) msg.obj;
		switch (msg.what) {
		case 0:
			activity.msgEntities.add(c);
			activity.chatAdapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.listView.getCount() - 1);
			break;
		case 1:
			activity.msgEntities.add(c);
			activity.chatAdapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.listView.getCount() - 1);
			break;
		case 2:
			activity.msgEntities.add(c);
			activity.chatAdapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.listView.getCount() - 1);
			break;
		}
	}

	final ChatToChaKongEActivity activity;
}
