/*
 * Handles the reply to CreateGroupChatTask's room creation request. It reports the result to the
 * settings activity's handler8.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

final class CreateGroupChatResponseListener
	implements PacketListener
{
  final CreateGroupChatTask parent;

  CreateGroupChatResponseListener(CreateGroupChatTask task)
  {
    this.parent = task;
  }

  @Override
  public final void processPacket(Packet packet)
  {
    if ((packet instanceof IQ))
    {
    	IQ iq = (IQ)packet;
    	if (iq.getType() == IQ.Type.RESULT){
    		// Success sends 1006 with the name the user typed in the dialog.
    		this.parent.activity.handler8.obtainMessage(1006, this.parent.name).sendToTarget();
    	}else{
    		if (iq.getType() == IQ.Type.ERROR){
    			// Error sends 1004 carrying 1006 as the code of the failed request.
    			this.parent.activity.handler8.obtainMessage(1004, Integer.valueOf(1006)).sendToTarget();
    		}
    	}
    }
    // Any delivered packet ends listening, because the activity's messageListener is removed here.
    this.parent.activity.connection.removePacketListener(this.parent.activity.messageListener);
  }
}
