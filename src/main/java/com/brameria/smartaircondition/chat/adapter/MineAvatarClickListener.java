/*
 * Reports a tap on the user's own avatar to the adapter's avatar callback with the message's
 * getMineOpenFireId value and true, where PeerAvatarClickListener sends false.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class MineAvatarClickListener implements View.OnClickListener
{
	final ChatMsgAdapter adapter;
	final ChatMsgEntity message;
	final int position;

	MineAvatarClickListener(ChatMsgAdapter adapter, ChatMsgEntity message, int position)
	{
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		if (adapter.avatarClickListener != null) {
			adapter.avatarClickListener.onAvatarClick(message.getMineOpenFireId(), true);
		}
	}
}
