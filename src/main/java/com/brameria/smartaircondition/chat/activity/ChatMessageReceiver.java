package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.packet.Message;

import com.brameria.smartaircondition.service.MessageCallback;

/**
 * Passes incoming XMPP messages to the activity, taking only senders whose address contains this
 * friend's id.
 */
final class ChatMessageReceiver implements MessageCallback {
	final ChatDeviceActivity activity;

	ChatMessageReceiver(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onMessage(Message paramMessage) {
		String str1 = paramMessage.getBody();
		String str2 = (String) paramMessage.getProperty("msgUrl");
		this.activity.addMessage(str1, str2, true);
	}

	@Override
	public final boolean shouldHandle(String paramString) {
		// This is a substring match, so an id that appears inside another id also matches. Throws
		// if the address is null.
		return paramString.contains(this.activity.friendId);
	}
}
