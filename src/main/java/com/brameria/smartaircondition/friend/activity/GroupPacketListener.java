/*
 * Waits for the reply to the group query. A GroupIQ result goes to the handler as message 1001, a
 * GroupIQ error goes as 1000, and other packets are not forwarded.
 */
package com.brameria.smartaircondition.friend.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

final class GroupPacketListener implements PacketListener {
	final XMPPConnection connection;
	final ChatAddGroup group;

	GroupPacketListener(ChatAddGroup chatAddGroup, XMPPConnection connection) {
		group = chatAddGroup;
		this.connection = connection;
	}

	@Override
	public final void processPacket(Packet packet) {
		do {
			if (packet instanceof GroupIQ) {
				IQ iq = (IQ) packet;
				if (iq.getType() == IQ.Type.RESULT) {
					GroupIQ node = (GroupIQ) packet;
					group.handler13.obtainMessage(1001, node).sendToTarget();
				} else if (iq.getType() == IQ.Type.ERROR) {
					group.handler13.obtainMessage(1000).sendToTarget();
				}
			}
		} while (false);
		// This runs for any delivered packet, matched or not: the dialog is closed and the
		// activity's stored packet listener is detached from the connection.
		ProgressDialogUtil.dismissProgress();
		connection.removePacketListener(group.packetListener);
	}
}
