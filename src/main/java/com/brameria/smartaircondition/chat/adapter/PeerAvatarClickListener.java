/*
 * Reports a tap on a chat partner's avatar to the adapter's avatar callback with the message's
 * getFid value and false; it is attached only on left-side rows.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class PeerAvatarClickListener implements View.OnClickListener
{

	final ChatMsgAdapter adapter;
	final ChatMsgEntity message;
	final int position;

	PeerAvatarClickListener(ChatMsgAdapter adapter, ChatMsgEntity message, int position)
	{
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		if (adapter.avatarClickListener != null) {
			adapter.avatarClickListener.onAvatarClick(message.getFid(), false);
		}
	}

}
