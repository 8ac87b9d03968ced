/*
 * Background job that restores the XMPP session for ChatService. If the connection is still up and
 * authenticated, it only registers the connection, presence and message listeners again. Otherwise
 * it disconnects, logs in again and reports success or failure to the service handler as code 3 or
 * 4.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.util.AppLog;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

final class ReconnectTask implements Runnable {

    final ChatService service;
    final String username;
    final String password;

    ReconnectTask(ChatService service, String username, String password) {
        this.service = service;
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            if (XmppManager.isConnected() && XmppManager.isAuthenticated()) {

                XMPPConnection xmppConnection = XmppManager.getConnectionWithRoster(false);
                service.registerConnectionListener(xmppConnection);
                service.registerPresenceListener(xmppConnection);
                service.registerMessageListener(xmppConnection);
            } else {
                AppLog.info("重新登录");
                XmppManager.disconnect();
                XMPPConnection xmppConnection = XmppManager.getConnectionWithRoster(false);
                // login to the jabber server, with the bare user name as LoginActivity logs in
                xmppConnection.login(username, password);
                // Manual mode makes Smack pass subscription requests to the application, where
                // PresenceListener records them, instead of answering them itself.
                Roster.SubscriptionMode mode = Roster.SubscriptionMode.manual;
                xmppConnection.getRoster().setSubscriptionMode(mode);
                service.runRefreshTask();
                // The user name is stored only after the login and refresh succeed.
                SoftApplication.instance.userName = username;
                service.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            // Any failure, the login included, drops the half-open connection before code 4 is
            // sent.
            XmppManager.disconnect();
            e.printStackTrace();
            service.handler.sendEmptyMessage(4);
        } finally {
            // Runs on every path, so the reconnecting flag is reset after both success and
            // failure.
            ChatService.resetReconnecting(service);
        }
    }
}
