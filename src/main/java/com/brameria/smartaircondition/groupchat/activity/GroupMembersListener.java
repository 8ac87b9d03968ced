/*
 * Receives the reply to a group lookup by ID and forwards it to the activity's handler8: message
 * 1001 with the GroupIQ on success, or 1000 on error. GroupSettingHandler then updates the member
 * list. Whatever packet arrives, the listener then closes the progress dialog and unregisters the
 * activity's joinListener, so one reply ends the wait.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 通过ID查询群组回复
 */
final class GroupMembersListener implements PacketListener
{
	final GroupChatSettingActivity	activity;
	final XMPPConnection			connection;

	GroupMembersListener(GroupChatSettingActivity paramGroupChatSettingActivity, XMPPConnection paramConnection)
	{
		this.activity = paramGroupChatSettingActivity;
		this.connection = paramConnection;
	}

	@Override
	public final void processPacket(Packet packet)
	{
		// A packet that is not a GroupIQ sends no message but still reaches the cleanup below.
		if ((packet instanceof GroupIQ))
		{
			IQ iq = (IQ) packet;
			if (iq.getType() == IQ.Type.RESULT)
				this.activity.handler8.obtainMessage(1001, (GroupIQ) packet).sendToTarget();
			else if (iq.getType() == IQ.Type.ERROR)
				this.activity.handler8.obtainMessage(1000).sendToTarget();
		}
		// 关闭等待框
		ProgressDialogUtil.dismissProgress();
		// 清除事件监听器
		this.connection.removePacketListener(this.activity.joinListener);
	}
}
