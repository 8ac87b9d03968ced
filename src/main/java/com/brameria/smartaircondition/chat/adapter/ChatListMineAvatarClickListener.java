/*
 * Per-row click handler for the user's own avatar in ChatListAdapter. It reads avatarClickCallback
 * when clicked and does nothing if none is set.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

/**
 * Reports a click on the user's own avatar with the message's own openfire id and isMine set to
 * true.
 */
final class ChatListMineAvatarClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ChatMsgEntity entity;
	final int position;

	ChatListMineAvatarClickListener(ChatListAdapter adapter, ChatMsgEntity entity,
			int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.avatarClickCallback != null) {
			// The id always comes from getMineOpenFireId, whichever message the row shows.
			adapter.avatarClickCallback.onAvatarClick(
					entity.getMineOpenFireId(), true);
		}
	}
}
