/*
 * Background job that sends a subscribed presence to the given JID over the current connection. In
 * XMPP this approves that contact's subscription request. Errors are printed and dropped.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

final class SubscribedAckTask implements Runnable {

    final ChatService service;
    final String jid;

    SubscribedAckTask(ChatService service, String jid) {
        this.service = service;
        this.jid = jid;
    }

    public final void run() {
        try {
            XMPPConnection connection = XmppManager.getConnectionWithRoster(false);
            Presence presence = new Presence(Presence.Type.subscribed);
            presence.setTo(jid);
            connection.sendPacket(presence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
