/*
 * Panel action callback: the second argument goes out as a chat text, then the first is sent as a
 * type "6" command.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.control.PanelActionListener;

final class DeviceCommandRelay implements PanelActionListener {
	final ChatDeviceActivity activity;

	DeviceCommandRelay(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onAction(String paramString1, String paramString2) {
		this.activity.sendTextMessage(paramString2);
		this.activity.sendCommand("6", paramString1);
	}
}
