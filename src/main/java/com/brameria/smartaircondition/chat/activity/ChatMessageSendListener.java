/*
 * Decides what a long press on a chat message opens: a resend dialog for a message whose send did
 * not complete, otherwise a menu for the stored message.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.adapter.MessageLongClickCallback;

import java.util.List;

final class ChatMessageSendListener implements
		MessageLongClickCallback {
	final ChatDeviceActivity activity;

	ChatMessageSendListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onMessageLongClick(ChatMsgEntity entity,
			List<ChatMsgEntity> list) {
		if (entity.isSendCompleted()) {
			// A completed message with msgId 0 opens nothing.
			if (entity.getMsgId() != 0) {
				// msgType "0" gets the message menu, and every other type gets the delete menu.
				if ("0".equals(entity.getMsgType()))
					this.activity.showMessageMenu(
							this.activity.friendNickname, entity, list);
				else
					this.activity.showDeleteMenu(
							this.activity.friendNickname, entity, list);
			}
		} else {
			this.activity.showResendDialog(
					this.activity.friendNickname, entity);
		}
	}
}
