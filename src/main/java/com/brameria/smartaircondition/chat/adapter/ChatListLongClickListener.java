/*
 * Long-click handler that ChatListAdapter creates for each row, holding that row's message and
 * position. On a long press it hands the message and the adapter's messages list to
 * longClickCallback, if one is set.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

/**
 * Passes the message and the whole adapter list to the callback, which is read at click time
 * rather than at bind time.
 */
final class ChatListLongClickListener implements View.OnLongClickListener {
	final ChatListAdapter adapter;
	final ChatMsgEntity entity;
	final int position;

	ChatListLongClickListener(ChatListAdapter adapter, ChatMsgEntity entity,
			int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// A null callback makes the long press a no-op.
		if (adapter.longClickCallback != null) {
			adapter.longClickCallback.onMessageLongClick(entity,
					adapter.messages);
		}
		// Returning false leaves the long click unconsumed, so other handlers on the view may
		// still run.
		return false;
	}
}
