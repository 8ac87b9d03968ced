/*
 * Obtains an XMPP connection from XmppManager and, when one comes back, attaches the owning
 * ChatService's connection, message and presence listeners, discards offline messages and
 * announces available presence. A null connection or any exception only ends the run; nothing
 * retries it.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.XMPPConnection;

final class ChatConnectTask implements Runnable {
    final ChatService service;

    ChatConnectTask(final ChatService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            final XMPPConnection connection = XmppManager.getConnectionWithRoster(false);
            if (connection != null) {
                // Listeners are attached before presence is announced, so packets that the
                // announcement may prompt already have handlers.
                service.registerConnectionListener(connection);
                service.registerMessageListener(connection);
                service.registerPresenceListener(connection);
                ChatService.dropOfflineMessages(connection);
                ChatService.sendAvailablePresence();
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
