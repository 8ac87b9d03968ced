/*
 * Handles the server reply to a member removal or group leave started by JoinRoomRequestTask. An
 * error IQ posts 1004 to handler8; any other IQ posts 1003 with the task's nickname. After a
 * successful deletion ("1") it requests the group info again so the member list refreshes. For any
 * packet it then closes the progress dialog and unregisters leaveListener.
 */
package com.brameria.smartaircondition.groupchat.activity;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 删除群组成员或离开群组回应
 */
final class RemoveMemberListener implements PacketListener
{
	final JoinRoomRequestTask	parent;

	RemoveMemberListener(JoinRoomRequestTask joinroomrequesttask)
	{
		this.parent = joinroomrequesttask;
	}

	@Override
	public final void processPacket(Packet packet)
	{
		if (packet instanceof IQ)
		{
			IQ iq = (IQ) packet;
			if (iq.getType() == IQ.Type.ERROR)
				parent.activity.handler8.obtainMessage(1004).sendToTarget();
			else
			{
				parent.activity.handler8.obtainMessage(1003, parent.nickname).sendToTarget();
				if ("1".equals(parent.nickname))
				{
					parent.activity.requestGroupInfo(parent.activity.connection,
							parent.activity.userId);
				}
			}
		}
		ProgressDialogUtil.dismissProgress();
		parent.activity.connection.removePacketListener(parent.activity.leaveListener);
	}
}
