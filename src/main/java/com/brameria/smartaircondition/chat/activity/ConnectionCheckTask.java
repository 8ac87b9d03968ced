/*
 * Checks the XMPP connection and announces the user as available. When there is no usable
 * connection, it falls back to starting the chat service.
 */
package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class ConnectionCheckTask implements Runnable {
	final ChatDeviceActivity activity;

	ConnectionCheckTask(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void run() {
		XMPPConnection localXMPPConnection = XmppManager
				.getConnectionWithRoster(true);
		try {
			// A missing or unauthenticated connection shows a toast and starts the chat service if
			// idle, instead of sending presence.
			if ((localXMPPConnection == null)
					|| (!localXMPPConnection.isAuthenticated())) {
				ToastHelper.showCenteredToast(
						this.activity.getApplicationContext(), "连接服务器异常");
				ChatDeviceActivity.startChatServiceIfIdle();
				return;
			}
			// Available presence is sent only on a connection that exists and is authenticated.
			localXMPPConnection.sendPacket(new Presence(Presence.Type.available));
		} catch (Exception localException) {
			ChatDeviceActivity.startChatServiceIfIdle();
		}
	}
}
