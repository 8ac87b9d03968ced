/*
 * Panel action callback that first posts the action's text as a chat message, then sends its code
 * as a command of type "6".
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.control.PanelActionListener;

final class DeviceCommandListener implements PanelActionListener {
	final ChatDeviceActivity activity;

	DeviceCommandListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onAction(String paramString1, String paramString2) {
		this.activity.sendTextMessage(paramString2);
		this.activity.sendCommand("6", paramString1);
	}
}
