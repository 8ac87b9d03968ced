/*
 * Starts the group query off the main thread. It opens the XMPP connection, builds the user's
 * address as account@imip from stored preferences, and hands both to ChatAddGroup.queryGroups.
 */
package com.brameria.smartaircondition.friend.activity;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class GroupLoadTask implements Runnable {
	final ChatAddGroup group;

	GroupLoadTask(ChatAddGroup chatAddGroup) {
		group = chatAddGroup;
	}

	@Override
	public final void run() {
		try {
			group.connection = XmppManager.getConnectionWithRoster(false);
			AppPreferences.getInstance();
			String imip = AppPreferences.getImip();
			String user = String.format("%s@%s", AppPreferences.getCurrentAccount(), imip);
			ChatAddGroup.queryGroups(group, group.connection, user);
		} catch (Exception e) {
			// A failure in any step, including the query call, sends message 1000 so the handler
			// closes the dialog and shows the failure toast.
			group.handler13.obtainMessage(1000).sendToTarget();
			e.printStackTrace();
		}
	}
}
