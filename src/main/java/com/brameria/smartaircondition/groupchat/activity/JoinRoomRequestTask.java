/*
 * Builds a GroupIQ of request type 6 for the activity's conference room. It sets the member JID to
 * the given userId and the remove JID to the current user's JID, then sends it with a
 * RemoveMemberListener registered for the reply. The connection and listener are stored on
 * GroupChatSettingActivity. Exceptions post 1004 to handler8 with no request code attached.
 */
package com.brameria.smartaircondition.groupchat.activity;

import com.brameria.smartaircondition.application.SoftApplication;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.xmpp.XmppManager;

final class JoinRoomRequestTask
	implements Runnable
{
	final String userId;
	final String nickname;
	final GroupChatSettingActivity activity;

	JoinRoomRequestTask(GroupChatSettingActivity activity, String paramString1, String paramString2)
	{
		this.activity = activity;
		this.userId = paramString1;
		this.nickname = paramString2;
	}

	@Override
	public final void run()
	{
		try{
			this.activity.connection = XmppManager.getConnection(false);
			GroupIQ request=new GroupIQ();
			// The room comes from the activity's userId; this task's own userId field is used as
			// the member JID.
			request.setGroupJid(this.activity.userId+"@conference."+this.activity.domain);
			request.setRequestType(6);
			request.setMemberJid(this.userId);
			// For user name "bob" and domain "d", the remove JID is "bob@d".
			request.setRemoveJid(SoftApplication.getUserInfo().user_name+"@"+this.activity.domain);
			// Only this request's reply reaches the listener, added before the request goes out.
			AndFilter filter=new AndFilter(new PacketTypeFilter(IQ.class), new PacketIDFilter(request.getPacketID()));
			this.activity.leaveListener = new RemoveMemberListener(this);
			this.activity.connection.addPacketListener(this.activity.leaveListener, filter);
			this.activity.connection.sendPacket(request);
		}catch (Exception e){
			this.activity.handler8.obtainMessage(1004).sendToTarget();
			e.printStackTrace();
		}
	}
}
