/*
 * Passes a long-pressed message and the adapter's full list to the adapter's long-click callback,
 * read at press time so a callback set after binding still applies.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class MessageLongClickListener implements View.OnLongClickListener
{
	final ChatMsgAdapter adapter;
	final ChatMsgEntity message;
	final int position;

	MessageLongClickListener(ChatMsgAdapter adapter, ChatMsgEntity message, int position)
	{
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		if (adapter.messageLongClickListener != null) {
			adapter.messageLongClickListener.onMessageLongClick(message, adapter.messages);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
