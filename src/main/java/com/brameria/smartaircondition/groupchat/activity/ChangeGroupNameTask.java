/*
 * Runs on its own thread, started by the name dialog for type 1007, and asks the server to rename
 * a group chat with a GroupIQ of request type 102. It stores the connection and a
 * ChangeGroupNameResponseListener on the shared GroupChatSettingActivity, which lets the listener
 * unregister itself once the reply arrives. Any exception before sending posts 1004 with 1008 to
 * handler8.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class ChangeGroupNameTask
	implements Runnable
{
  final String name;
  final GroupChatSettingActivity activity;

  ChangeGroupNameTask(GroupChatSettingActivity activity, String paramString)
  {
	this.activity = activity;
    this.name = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      this.activity.connection = XmppManager.getConnection(false);
      GroupIQ request = new GroupIQ();
      request.setRequestType(102);

      request.setGroupNick(this.name);
      // The activity's memberCount is sent as the affiliation value.
      request.setAffiliation(this.activity.memberCount);
      // The member address is the user name at the activity's domain, and the group address puts
      // the activity's userId under the conference subdomain.
      request.setMemberJid(this.activity.application.getUserName() + "@" + this.activity.domain);

      request.setGroupJid(this.activity.userId + "@conference." + this.activity.domain);
      // The reply is matched by IQ type and this request's packet id, so other IQs on the shared
      // connection never reach the listener.
      AndFilter localAndFilter = new AndFilter(new PacketTypeFilter(IQ.class), new PacketIDFilter(request.getPacketID()));
      this.activity.messageListener = new ChangeGroupNameResponseListener(this);
      this.activity.connection.addPacketListener(this.activity.messageListener, localAndFilter);
      // listening before the request goes out, so a quick reply is not missed
      this.activity.connection.sendPacket(request);
    }
    catch (Exception e)
    {
      this.activity.handler8.obtainMessage(1004, Integer.valueOf(1008)).sendToTarget();
      e.printStackTrace();
    }
  }
}
