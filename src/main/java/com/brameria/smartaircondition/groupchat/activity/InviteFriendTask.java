/*
 * Sends a GroupIQ of request type 4 to add the given member JIDs to a group, and registers
 * InviteFriendResponseListener for the reply. The filter matches any GroupIQ by type alone, with
 * no packet id, so the first GroupIQ that arrives on the connection is handled as the reply.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class InviteFriendTask
	implements Runnable
{
  final String roomId;
  final String nickname;
  final String message;
  final FriendsListActivity activity;

  InviteFriendTask(FriendsListActivity paramFriendsListActivity, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramFriendsListActivity;
    this.roomId = paramString1;
    this.nickname = paramString2;
    this.message = paramString3;
  }

  @Override
  public final void run()
  {
    try
    {
      XMPPConnection connection = XmppManager.getConnection(false);
      GroupIQ request = new GroupIQ();
      request.setGroupJid(this.roomId);
      request.setRequestType(4);
      // The nickname field is sent as the member JIDs value.
      request.setMemberJids(this.nickname);

      PacketTypeFilter filter = new PacketTypeFilter(GroupIQ.class);
      this.activity.messageListener = new InviteFriendResponseListener(this,connection);
      connection.addPacketListener(this.activity.messageListener, filter);
      // listening before the request goes out, so a quick reply is not missed
      connection.sendPacket(request);
    }
    catch (Exception e)
    {
      // Any failure before sending posts 2000 to handler7.
      this.activity.handler7.obtainMessage(2000).sendToTarget();
      e.printStackTrace();
    }
  }
}
