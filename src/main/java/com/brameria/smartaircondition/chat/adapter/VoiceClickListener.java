/*
 * Forwards a tap on a voice bubble to the adapter's voice callback. It passes the entity's local
 * path and the position captured at bind time. The callback is read at tap time, and a null
 * callback ignores the tap.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class VoiceClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ChatMsgEntity entity;
	final boolean isLeft;
	final int position;

	VoiceClickListener(ChatListAdapter adapter, ChatMsgEntity entity,
			boolean isLeft, int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.isLeft = isLeft;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.voiceClickCallback != null) {
			adapter.voiceClickCallback.onVoiceClick(entity.getNativePath(),
					position);
		}
	}
}
