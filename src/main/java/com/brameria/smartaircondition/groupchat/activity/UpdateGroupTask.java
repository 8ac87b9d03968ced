/*
 * Sends a GroupIQ of request type 102, the same type the rename task uses, from the friends list
 * screen. It stores the connection and an UpdateGroupResponseListener on FriendsListActivity, and
 * the listener matches the reply by IQ type and packet id. Exceptions are only logged.
 */
package com.brameria.smartaircondition.groupchat.activity;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class UpdateGroupTask
	implements Runnable
{
	final String userId;
	final String nickname;
	final String groupId;
	final String roomName;
	final FriendsListActivity activity;

	UpdateGroupTask(FriendsListActivity paramFriendsListActivity, String paramString1, String paramString2, String paramString3, String paramString4)
	{
		this.activity = paramFriendsListActivity;
		this.userId = paramString1;
		this.nickname = paramString2;
		this.groupId = paramString3;
		this.roomName = paramString4;
	}

	@Override
	public final void run()
	{
		try
		{
			this.activity.connection = XmppManager.getConnection(false);
			GroupIQ requestIQ=new GroupIQ();
			requestIQ.setRequestType(102);
			// The fields map as follows: userId goes to group nick, nickname to affiliation,
			// groupId to the member's local part and roomName to the room's local part.
			requestIQ.setGroupNick(this.userId);
			requestIQ.setAffiliation(this.nickname);
			requestIQ.setMemberJid(this.groupId+"@"+this.activity.domain);
			requestIQ.setGroupJid(this.roomName + "@conference." + this.activity.domain);
			this.activity.connection.sendPacket(requestIQ);
			AndFilter localAndFilter = new AndFilter(new PacketTypeFilter(IQ.class), new PacketIDFilter(requestIQ.getPacketID()));
			this.activity.packetListener = new UpdateGroupResponseListener(this);
			this.activity.connection.addPacketListener(this.activity.packetListener, localAndFilter);
		}
		catch (Exception localException){
			localException.printStackTrace();
		}

	}
}
