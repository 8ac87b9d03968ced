/*
 * Forwards a tap on a picture bubble to the adapter's image callback with the entity's local path.
 * A null callback makes the tap a no-op.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

import cn.eldario.common.bean.ChatMsgEntity;

final class ImageClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ChatMsgEntity entity;

	ImageClickListener(ChatListAdapter adapter, ChatMsgEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (adapter.imageClickCallback != null) {
			adapter.imageClickCallback.onImageClick(entity.getNativePath());
		}
	}
}
