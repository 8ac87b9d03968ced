/*
 * Bind callback that clears the chat binder's message listener, so the new chat device screen
 * stops receiving incoming messages.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.MessageCallback;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

final class ChatNewServiceDisconnect extends BindListener {
	final ChatDeviceNewActivity activity;

	ChatNewServiceDisconnect(ChatDeviceNewActivity paramChatDeviceNewActivity) {
		this.activity = paramChatDeviceNewActivity;
	}

	@Override
	public final void onBind(IBinder paramIBinder) {
		// Removes itself from the connector before clearing the listener, in the same order as the
		// connecting callback.
		ChatServiceConnector.getInstance().removeListener(this);
		((ChatBinder) paramIBinder).setMessageListener((MessageCallback) null);
	}
}
