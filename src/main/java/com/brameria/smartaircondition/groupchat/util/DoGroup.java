/*
 * Sends a normal-type message inviting a user into a group, attaching the room jid and name as an
 * InviteMsgProvider extension.
 */
package com.brameria.smartaircondition.groupchat.util;

import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

public class DoGroup {

	
	
	/** 
	 *  发送邀请消息
	 */

	public static void sendMsgToInvite(XMPPConnection connection,String RoomJid, String RoomName ,String ucId) {
		String IMAddress=SharedPrefHelper.getInstance().getIMAddress();
		
		// 邀请发送方
		Message msg = new Message();
		// The recipient is ucId, then @, then the IM address from shared preferences; for example
		// u1 with host h gives u1@h.
		msg.setTo(ucId + "@" + IMAddress);
		msg.setBody("好友邀请进群");
		msg.setType(Message.Type.normal);

		// 发送邀请消息
		InviteMsgProvider extension = new InviteMsgProvider();
		extension.setGroupJid(RoomJid);
		extension.setGroupName(RoomName);
		msg.addExtension(extension);

		connection.sendPacket(msg);
	}

}
