package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.packet.Message;

import com.brameria.smartaircondition.service.MessageCallback;

/**
 * Passes incoming XMPP messages to the activity, taking only senders whose address belongs to this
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
		// The address must be this id, or this id followed by a domain and optional resource; a
		// "ckrlvau_" device prefix is ignored. Throws if the address is null.
		String friendId = this.activity.friendId;
		int slash = paramString.indexOf('/');
		String bare = (slash < 0 ? paramString : paramString.substring(0, slash)).replace("ckrlvau_", "");
		return paramString.equals(friendId) || bare.equals(friendId) || bare.startsWith(friendId + "@");
	}
}
