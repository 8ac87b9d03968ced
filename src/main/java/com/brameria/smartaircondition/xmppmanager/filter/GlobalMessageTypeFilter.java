package com.brameria.smartaircondition.xmppmanager.filter;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class GlobalMessageTypeFilter implements PacketFilter {

	private final Message.Type type;
	private final String jid;

	public GlobalMessageTypeFilter(Message.Type type, String jid) {
		this.type = type;
		this.jid = jid;
	}

	/**
	 * 过滤信息：接收指定类型且不是来自jid的消息
	 */
	@Override
	public boolean accept(Packet packet) {
		boolean ret = false;
		// Non-message packets and messages of any other type are always rejected.
		if (packet instanceof Message && ((Message) packet).getType().equals(type)) {
			Message message = (Message) packet;
			String from = message.getFrom();
			// A message with no sender is not from jid and passes; a
			// null jid never matches, so every message of the type passes.
			if (from != null && from.equals(jid)) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}
}
