/*
 * Waits for the reply to CreateGroupTask's room creation request. A RESULT finishes the running
 * GroupChatActivity if one exists, and an ERROR leads to no action. After any packet it removes
 * the friends list activity's packetListener from the connection it was given.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import com.brameria.smartaircondition.chat.activity.GroupChatActivity;

final class CreateGroupResponseListener
	implements PacketListener
{
  final CreateGroupTask parent;
  /**
   * This is the connection the task registered on; it is used here to unregister.
   */
  final XMPPConnection connection;

  CreateGroupResponseListener(CreateGroupTask paramCreateGroupTask, XMPPConnection paramXMPPConnection)
  {
    this.parent = paramCreateGroupTask;
    this.connection = paramXMPPConnection;
  }

  @Override
  public final void processPacket(Packet packet)
  {
    if ((packet instanceof IQ))
    {
      IQ iq = (IQ)packet;
      if (iq.getType() == IQ.Type.RESULT)
      {
        if (GroupChatActivity.getInstance() != null)
          GroupChatActivity.getInstance().finish();
      }
      else {
    	  if (iq.getType() == IQ.Type.ERROR);
      }
    }
    this.connection.removePacketListener(this.parent.activity.packetListener);
  }
}
