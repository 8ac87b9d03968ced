/*
 * Creates a multi-user chat room for the friends list screen and opens GroupChatActivity on
 * success. The room id is the given userId followed by the current user's name, and
 * createRoomAndInvite creates the room and invites the given members. On failure it posts 2000 to
 * handler7 and returns. On success it posts 2001, stores the room values in the application,
 * starts the group chat, and finishes any running ChatActivity and this screen.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.Intent;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.activity.ChatActivity;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class CreateChatRoomTask
	implements Runnable
{
  final String userId;
  final String groupName;
  final List members;
  final FriendsListActivity activity;

  CreateChatRoomTask(FriendsListActivity paramFriendsListActivity, String paramString1, String paramString2, List paramList)
  {
    this.activity = paramFriendsListActivity;
    this.userId = paramString1;
    this.groupName = paramString2;
    this.members = paramList;
  }

  @Override
  public final void run()
  {
    String userRoomId = (this.userId + SoftApplication.getUserInfo().user_name + "@conference." + this.activity.domain);
    try {
    	XMPPConnection connection = XmppManager.getConnection(false);
        MultiUserChat muc = new MultiUserChat(connection, userRoomId);
    	this.activity.createRoomAndInvite(connection,this.userId + SoftApplication.getUserInfo().user_name, this.groupName, muc, this.members, userRoomId);
    }
    catch (Exception e)
    {
      // Returning here skips every step below, so no values are stored and no screen changes.
      this.activity.handler7.obtainMessage(2000).sendToTarget();
      return;
    }
    this.activity.handler7.obtainMessage(2001).sendToTarget();
    // The room id, group name and room JID go through setters named for server address, password
    // and token. The intent below carries no extras.
    this.activity.application.setServerAddress(this.userId + SoftApplication.getUserInfo().user_name);
    this.activity.application.setUserPassword(this.groupName);
    this.activity.application.setToken(this.userId + SoftApplication.getUserInfo().user_name + "@conference." + this.activity.domain);

    Intent intent = new Intent(this.activity, GroupChatActivity.class);
		this.activity.startActivity(intent);
    // A running ChatActivity instance, if any, is finished too.
    if (ChatActivity.getInstance() != null) {
    	ChatActivity.getInstance().finish();
    }
    this.activity.finish();
  }
}
