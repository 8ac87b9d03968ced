/*
 * Sends a SET GroupIQ of request type 101 to the given nickname's conference room, carrying the
 * room name. It then registers a CreateGroupResponseListener that matches the reply by IQ type and
 * packet id. The listener is stored on FriendsListActivity, and the listener later removes that
 * stored reference from the connection.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class CreateGroupTask
	implements Runnable
{
	final String nickname;
	final String roomName;
	final FriendsListActivity activity;

	CreateGroupTask(FriendsListActivity paramFriendsListActivity, String paramString1, String paramString2)
	{
		this.activity = paramFriendsListActivity;
		this.nickname = paramString1;
		this.roomName = paramString2;
	}

	@Override
	public final void run()
	{
		try
		{
			XMPPConnection localXMPPConnection = XmppManager.getConnection(false);
			GroupIQ requestIQ=new GroupIQ();
			requestIQ.setTo(this.nickname+"@conference."+this.activity.domain);
			requestIQ.setRequestType(101);
			requestIQ.setRoomName(this.roomName);
			requestIQ.setType(IQ.Type.SET);
			localXMPPConnection.sendPacket(requestIQ);
			AndFilter localAndFilter = new AndFilter(new PacketTypeFilter(IQ.class), new PacketIDFilter(requestIQ.getPacketID()));
			this.activity.packetListener = new CreateGroupResponseListener(this,localXMPPConnection);
			localXMPPConnection.addPacketListener(this.activity.packetListener, localAndFilter);
		}
		catch (Exception localException)
		{
			// Failures are only logged; unlike the other tasks, nothing is posted to a handler.
			localException.printStackTrace();
		}
	}
}
