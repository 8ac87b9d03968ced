/*
 * Static helpers over a Smack Roster. Adding a friend sends a raw roster set and a subscribe
 * presence on XmppManager's current connection; removing one goes through the Roster itself.
 */
package com.brameria.smartaircondition.xmpp;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 好友(花名册)操作
 */
public final class RosterUtil {

	private RosterUtil() {
	}

	/**
	 * 添加好友: puts user into the roster under name when it is not there yet, then sends the
	 * friend request. The request carries the time it was sent as its "timestamp" property, which
	 * the receiving ChatService uses to tell a new request from a repeated one.
	 */
	public static void createRosterEntry(Roster roster, String user, String name) {
		XMPPConnection connection = XmppManager.connection;
		// With no current connection nothing is sent, not even the request, and the caller is not
		// told.
		if (connection == null) {
			return;
		}
		// The roster set goes out only for a new user, but the subscribe below is sent on every
		// call, so calling again repeats the request.
		if (roster.getEntry(user) == null) {
			RosterPacket rosterPacket = new RosterPacket();
			rosterPacket.setType(IQ.Type.SET);
			rosterPacket.addRosterItem(new RosterPacket.Item(user, name));
			connection.sendPacket(rosterPacket);
		}
		Presence subscribe = new Presence(Presence.Type.subscribe);
		subscribe.setTo(user);
		subscribe.setProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		connection.sendPacket(subscribe);
	}

	/**
	 * 删除好友: returns 1 when the entry was removed, -2 when user is not in the roster, and -1
	 * when the server refused the removal.
	 */
	public static int removeRosterEntry(Roster roster, String user) {
		RosterEntry entry = roster.getEntry(user);
		if (entry == null) {
			return -2;
		}
		try {
			// Any XMPPException, a refusal among them, is printed and turned into -1.
			roster.removeEntry(entry);
			return 1;
		} catch (XMPPException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
