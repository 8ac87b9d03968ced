/*
 * One-shot bind listener. When the chat service binder arrives, it casts it to ChatBinder, starts
 * polling with true, and then removes itself from the ChatServiceConnector it was built with.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

final class ServiceBindCallback extends BindListener {
	final SingleChatDeviceSettingActivity activity;
	final ChatServiceConnector connection;

	ServiceBindCallback(SingleChatDeviceSettingActivity singlechatdevicesettingactivity, ChatServiceConnector chatserviceconnection) {
		super();
		this.activity = singlechatdevicesettingactivity;
		this.connection = chatserviceconnection;
	}

	@Override
	public final void onBind(IBinder ibinder) {
		((ChatBinder) ibinder).startPolling(true);
		connection.removeListener(this);
	}
}
