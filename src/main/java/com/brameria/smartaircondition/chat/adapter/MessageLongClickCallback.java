/*
 * Callback for a long press on a message, given that message and a list.
 */
package com.brameria.smartaircondition.chat.adapter;

import cn.eldario.common.bean.ChatMsgEntity;

import java.util.List;

public interface MessageLongClickCallback {
	void onMessageLongClick(ChatMsgEntity entity,
			List<ChatMsgEntity> entiites);
}
