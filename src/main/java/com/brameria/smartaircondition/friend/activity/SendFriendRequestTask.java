/*
 * Sends one friend request off the main thread. It creates a roster entry from the item's jid and
 * friend id, then records the request as state "1" with the current time for the signed-in user.
 */
package com.brameria.smartaircondition.friend.activity;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.xmpp.RosterUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class SendFriendRequestTask implements Runnable {
	final FamilyAddListener outer;
	final int position;
	// Taken when the add is tapped: the list removes the row right after, before this task runs.
	final VerificationMessage item;

	SendFriendRequestTask(FamilyAddListener outer, int position) {
		super();
		this.outer = outer;
		this.position = position;
		this.item = (VerificationMessage) outer.list.adapter.getItem(position);
	}

	@Override
	public final void run() {
		VerificationMessage fm = item;
		// With no item, neither the roster nor the database is touched.
		if (fm != null) {
			RosterUtil.createRosterEntry(
					XmppManager.getConnectionWithRoster(false).getRoster(),
					fm.jid, fm.friend_id);
			ChatDatabaseHelper.saveVerificationMessage(outer.list.db6,
					fm.friend_id, fm.jid, System.currentTimeMillis() + "", "1",
					outer.list.application.getUserName());
		}
	}
}
