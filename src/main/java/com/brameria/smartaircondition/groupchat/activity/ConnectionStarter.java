/*
 * Requests the member list of the group whose id is in the setting activity's userId. It replaces
 * the activity's shared connection, makes a GroupMembersListener the activity's joinListener for
 * the matching reply, then sends a GroupIQ with request type 2. It reaches the activity through
 * the owning GroupSettingHandler.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;

final class ConnectionStarter implements Runnable {
	final GroupSettingHandler owner;

	ConnectionStarter(GroupSettingHandler handler) {
		owner = handler;
	}

	// 会议室里面的成员
	@Override
	public final void run() {
		GroupChatSettingActivity activity = owner.activity;
		// Overwrites activity.connection, so code that later reads the activity's connection uses
		// this one.
		activity.connection = XmppManager.getConnectionWithRoster(false);
		final XMPPConnection connection = activity.connection;
		final String user = activity.userId;
		final GroupIQ iq = new GroupIQ();
		iq.setGroupJid(user);
		iq.setRequestType(2);
		// Matching on this request's packet ID keeps replies to other GroupIQ requests away from
		// the listener.
		final org.jivesoftware.smack.filter.PacketFilter filter = new AndFilter(new PacketTypeFilter(GroupIQ.class), new PacketIDFilter(iq.getPacketID()));
		activity.joinListener = new GroupMembersListener(activity, connection);
		// The listener is added before the request is sent, so a fast reply is not missed.
		connection.addPacketListener(activity.joinListener, filter);
		connection.sendPacket(iq);
	}
}
