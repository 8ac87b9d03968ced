/*
 * Smack packet listener that routes incoming chat messages by sender address. Conference-domain
 * senders go to the service's group handler. Senders containing "ckrlvwx_" are rebroadcast with
 * their from, body and msgType. Those containing "ckrlvsys" or "ckrlvau_" are dropped, and all
 * others go to one-to-one handling.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.util.TextUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class MessageListener implements PacketListener {

	final ChatService service;

	MessageListener(ChatService service) {
		this.service = service;
	}

	public final void processPacket(Packet packet) {
		String userName = SoftApplication.instance.getUserName();
		// Nothing is handled while no user name is set.
		if (TextUtil.isBlank(userName)) {
			return;
		}
		Message message = (Message) packet;
		// Packets with no body are skipped before the sender is read.
		if ((message == null) || (message.getBody() == null)) {
			return;
		}
		String from = message.getFrom();
		if (from.contains(XmppManager.conferenceDomain)) {
			service.handleGroupMessage(userName, message);
		} else if (!from.contains("ckrlvsys") && !from.contains("ckrlvau_")) {
			if (from.contains("ckrlvwx_")) {
				Intent intent = new Intent("com.broadcast.wx.chat");
				intent.putExtra("from", message.getFrom());
				intent.putExtra("body", message.getBody());
				intent.putExtra("msgType", (String) message.getProperty("msgType"));
				service.sendBroadcast(intent);
			} else {
				// 单聊处理
				service.receiveMessage(userName, message);
			}
		}
	}
}
