/*
 * Handles taps on an incoming message's avatar. It reads the adapter's avatar callback at tap time
 * and, if one is set, reports the message's fid with isMine false.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class FriendAvatarClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ChatMsgEntity entity;
	final int position;

	FriendAvatarClickListener(ChatListAdapter adapter, ChatMsgEntity entity,
			int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.avatarClickCallback != null) {
			adapter.avatarClickCallback
					.onAvatarClick(entity.getFid(), false);
		}
	}
}
