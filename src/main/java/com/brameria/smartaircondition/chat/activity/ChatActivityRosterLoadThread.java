/*
 * Meant to run off the UI thread. It takes the roster from XmppManager's connection and refills
 * activity.pendingIds with the usernames of unfiled entries that have a both, from or to
 * subscription. pendingIds is written from this thread, so code reading it elsewhere can see it
 * empty or half rebuilt until run() ends.
 */
package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.RosterPacket;

import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.xmpp.XmppManager;

/**
 * Background thread that rebuilds the activity's pendingIds list from the unfiled entries of the
 * XMPP roster.
 */
final class ChatActivityRosterLoadThread extends Thread {
	final ChatActivity activity;

	ChatActivityRosterLoadThread(ChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		try {
			// If getting the connection or roster throws, the clear below is skipped and
			// pendingIds keeps its previous contents.
			Roster roster = XmppManager.getConnectionWithRoster(true).getRoster();
			// Cleared before the loop, so a failure partway leaves only the ids added so far.
			activity.pendingIds.clear();
			for (RosterEntry rosterEntry : roster.getUnfiledEntries()) {
				// Compared by enum name; an entry of type none or remove fails all three tests.
				String mType = rosterEntry.getType().name();
				// Only entries with a both, from or to subscription are kept; other item types are
				// skipped.
				if (RosterPacket.ItemType.both.name().equals(mType) || RosterPacket.ItemType.from.name().equals(mType) || RosterPacket.ItemType.to.name().equals(mType)) {
					// Stored as FriendRequestCache.getUsername of the entry's user, not as the raw
					// roster user string.
					activity.pendingIds.add(FriendRequestCache.getUsername(rosterEntry.getUser()));
				}
			}
		} catch (Exception exception) {
			// Any failure, including a missing connection, is only logged, and the thread ends.
			exception.printStackTrace();
		}
	}
}
