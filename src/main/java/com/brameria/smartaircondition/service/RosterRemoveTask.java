/*
 * Background job that removes one user's entry from the current connection's roster through
 * RosterUtil. Any failure, including getting the connection, is only printed, and the task simply
 * ends with the roster unchanged by it.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.xmpp.RosterUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

final class RosterRemoveTask implements Runnable {

    final ChatService service;
    final String user;

    RosterRemoveTask(ChatService service, String user) {
        this.service = service;
        this.user = user;
    }

    public final void run() {
        try {
            XMPPConnection localXMPPConnection = XmppManager.getConnectionWithRoster(false);
            Roster localRoster = localXMPPConnection.getRoster();
            RosterUtil.removeRosterEntry(localRoster, this.user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
