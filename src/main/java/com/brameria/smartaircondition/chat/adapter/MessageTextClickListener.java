/*
 * Handles taps on centered chat rows, passing the message type's second character to the adapter's
 * sub-type callback if one is set.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class MessageTextClickListener implements View.OnClickListener
{
	final ChatMsgAdapter adapter;
	final ChatMsgEntity message;

	MessageTextClickListener(ChatMsgAdapter adapter, ChatMsgEntity message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View view)
	{
		if (adapter.subTypeClickListener != null) {
			// Type "35" yields "5"; the type needs at least two characters.
			adapter.subTypeClickListener.onSubTypeSelected(message.getMsgType().substring(1, 2));
		}
	}

}
