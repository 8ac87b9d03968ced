/*
 * Background thread that makes sure the activity holds an authenticated XMPP connection, resumes
 * the chat service binder if bound, and records the user name on the application. When a chat
 * listener already exists, it opens a chat with the group partner and re-registers that listener
 * for chat-type messages. It writes xmppConnection, chatManager and chat straight onto the shared
 * activity, so other threads only see them once run reaches those lines. Any exception disconnects
 * the XMPP manager and is only printed.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

final class ConnectChatRoomThread extends Thread
{
    final GroupChatActivity activity;
    final String            userName;
    final String            password;

    ConnectChatRoomThread(GroupChatActivity activity, String userName, String password)
    {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run()
    {
        super.run();

        try
        {
            // Without authentication the old connection is dropped first, then a new one logs in
            // as userName, "@" and serverDomain, e.g. "user" and "host" give "user@host".
            if (!XmppManager.isAuthenticated())
            {
                XmppManager.disconnect();
                activity.xmppConnection = XmppManager.getConnectionWithRoster(false);
                activity.xmppConnection.login(userName + "@" + activity.serverDomain, password);
            }
            else
            {
                activity.xmppConnection = XmppManager.getConnectionWithRoster(true);
            }
            ChatBinder service = ChatServiceConnector.getInstance().getService();
            if (service != null) service.resume();
            activity.application.userName = userName;

            if (activity.chatMessageListener != null)
            {
                activity.chatManager = activity.xmppConnection.getChatManager();
                // The partner address joins chatPartnerId, "@", conferenceDomain and serverDomain
                // with no separator between the last two.
                activity.chat = activity.chatManager.createChat(activity.chatPartnerId + "@" + XmppManager.conferenceDomain + activity.serverDomain, null);
                MessageTypeFilter filter = new MessageTypeFilter(Message.Type.chat);
                // Removing before adding keeps a single registration of the listener when this
                // thread runs more than once.
                activity.xmppConnection.removePacketListener(activity.chatMessageListener);
                activity.xmppConnection.addPacketListener(activity.chatMessageListener, filter);
            }
        }
        catch (Exception e)
        {
            XmppManager.disconnect();

            e.printStackTrace();
        }
    }
}
