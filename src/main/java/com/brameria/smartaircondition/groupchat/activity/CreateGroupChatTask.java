/*
 * Runs on its own thread, started by the name dialog for type 1005. It sends a SET GroupIQ of
 * request type 101 to the activity's conference room to create a group chat. The room is named
 * from the typed text and the activity's group nickname. The reply goes to
 * CreateGroupChatResponseListener, and any exception before sending posts 1004 with 1006 to
 * handler8.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class CreateGroupChatTask
	implements Runnable
{
  final String name;
  final GroupChatSettingActivity activity;

  CreateGroupChatTask(GroupChatSettingActivity activity, String paramString)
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
      request.setTo(this.activity.userId + "@conference." + this.activity.domain);
      request.setRequestType(101);
      // For input "work" and group nickname "tom", the room name becomes "work_and_tom".
      request.setRoomName(this.name + "_and_" + this.activity.groupNickname);

      request.setType(IQ.Type.SET);
      // Filtering on this packet id means only the reply to this request reaches the listener.
      AndFilter filter = new AndFilter(new PacketTypeFilter(IQ.class), new PacketIDFilter(request.getPacketID()));
      
      this.activity.messageListener = new CreateGroupChatResponseListener(this);
      this.activity.connection.addPacketListener(this.activity.messageListener, filter);
      // listening before the request goes out, so a quick reply is not missed
      this.activity.connection.sendPacket(request);
    }
    catch (Exception e)
    {
      this.activity.handler8.obtainMessage(1004, Integer.valueOf(1006)).sendToTarget();
      e.printStackTrace();
    }
  }
}
