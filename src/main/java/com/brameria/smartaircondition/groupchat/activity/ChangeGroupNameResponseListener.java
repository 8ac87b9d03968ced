/*
 * Handles the server's reply to the group rename request sent by ChangeGroupNameTask. It reports
 * the outcome to the settings activity's handler8.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

final class ChangeGroupNameResponseListener
	implements PacketListener
{
	final ChangeGroupNameTask parent;
	
	ChangeGroupNameResponseListener(ChangeGroupNameTask changeGroupNameTask){
		this.parent=changeGroupNameTask;
	}
	@Override
	public final void processPacket(Packet packet)
	{
		if (packet instanceof IQ){
			IQ iq = (IQ)packet;
			if (iq.getType() == IQ.Type.RESULT){
				// On success, message 1008 carries the new name the task sent.
				this.parent.activity.handler8.obtainMessage(1008,this.parent.name).sendToTarget();
			}else{
				if (iq.getType() == IQ.Type.ERROR){
					// On error, message 1004 carries 1008, so the handler can tell which request
					// failed.
					this.parent.activity.handler8.obtainMessage(1004,Integer.valueOf(1008)).sendToTarget();
				}
			}
		}
		// This runs for any packet delivered, including non-IQ ones, so the activity's
		// messageListener is unregistered after the first packet.
		this.parent.activity.connection.removePacketListener(this.parent.activity.messageListener);
	}
}
