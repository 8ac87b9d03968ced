/*
 * Handles the reply to InviteFriendTask. A RESULT GroupIQ posts 2002 with the invite message to
 * handler7, and an ERROR posts 2000.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import cn.eldario.xmpp.bean.GroupIQ;

final class InviteFriendResponseListener
	implements PacketListener
{
	final InviteFriendTask parent;
	final XMPPConnection connection;
	
	InviteFriendResponseListener(InviteFriendTask inviteFriendTask, XMPPConnection connection){
		this.parent=inviteFriendTask;
		this.connection=connection;
	}
	@Override
	public final void processPacket(Packet packet)
	{
		// Only GroupIQ packets are checked for a type. Any packet, though, still leads to the
		// removal below.
		if (packet instanceof GroupIQ){
			IQ iq = (IQ)packet;
			if (iq.getType() == IQ.Type.RESULT){
				this.parent.activity.handler7.obtainMessage(2002, this.parent.message).sendToTarget();
			}else{
				if (iq.getType() == IQ.Type.ERROR){
					this.parent.activity.handler7.obtainMessage(2000).sendToTarget();
				}
			}
		}
		// Unregisters the activity's messageListener from the connection the task used, after the
		// first packet it receives.
		this.connection.removePacketListener(this.parent.activity.messageListener);
	}
}
