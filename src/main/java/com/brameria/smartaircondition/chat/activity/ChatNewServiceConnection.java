/*
 * Bind callback for the new chat device screen. When the chat binder arrives, it installs a
 * receiver that forwards incoming messages to that screen.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

final class ChatNewServiceConnection extends BindListener {
	final ChatDeviceNewActivity activity;

	ChatNewServiceConnection(ChatDeviceNewActivity paramChatDeviceNewActivity) {
		this.activity = paramChatDeviceNewActivity;
	}

	@Override
	public final void onBind(IBinder paramIBinder) {
		// Removes itself from the connector before installing the receiver, so it does not stay
		// registered after this bind.
		ChatServiceConnector.getInstance().removeListener(this);
		((ChatBinder) paramIBinder).setMessageListener(new ChatNewMessageReceiver(this));
	}
}
