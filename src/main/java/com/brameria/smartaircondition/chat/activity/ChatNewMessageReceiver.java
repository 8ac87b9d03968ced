package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.packet.Message;

import com.brameria.smartaircondition.service.MessageCallback;

/**
 * Passes messages, including the infra type id, to the new activity, taking only senders whose
 * address matches the friend account.
 */
final class ChatNewMessageReceiver implements MessageCallback {
	final ChatNewServiceConnection connection;

	ChatNewMessageReceiver(ChatNewServiceConnection paramChatNewServiceConnection) {
		this.connection = paramChatNewServiceConnection;
	}

	@Override
	public final void onMessage(Message paramMessage) {
		String str1 = paramMessage.getBody();
		String str2 = (String) paramMessage.getProperty("msgUrl");
		String str = (String) paramMessage.getProperty("infraTypeID");
		ChatDeviceNewActivity.handleIncomingWithType(this.connection.activity, str1, str2, str);
	}

	@Override
	public final boolean shouldHandle(String paramString) {
		// Matches the bare address, or its local part, ignoring any resource and a "ckrlvau_" device
		// prefix. Throws if the address is null.
		int slash = paramString.indexOf('/');
		String bare = (slash >= 0 ? paramString.substring(0, slash) : paramString).replace("ckrlvau_", "");
		String friend = this.connection.activity.friendAccount;
		return bare.equals(friend) || bare.startsWith(friend + "@");
	}
}
