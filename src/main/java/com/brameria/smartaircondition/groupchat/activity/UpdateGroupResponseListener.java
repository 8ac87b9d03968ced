/*
 * Handles the reply to UpdateGroupTask. It reads the IQ type but takes no action on either success
 * or error. It unregisters the activity's packetListener from the activity's connection after the
 * first packet it receives.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

final class UpdateGroupResponseListener
	implements PacketListener
{
	final UpdateGroupTask parent;

	UpdateGroupResponseListener(UpdateGroupTask paramUpdateGroupTask)
	{
		this.parent=paramUpdateGroupTask;
	}

	@Override
	public final void processPacket(Packet packet)
	{
		if (packet instanceof IQ){
			IQ iq = (IQ)packet;
	        if (iq.getType() != IQ.Type.RESULT){
	        	 if (iq.getType() == IQ.Type.ERROR){}
	 		}
		}
		this.parent.activity.connection.removePacketListener(this.parent.activity.packetListener);
	}
}
