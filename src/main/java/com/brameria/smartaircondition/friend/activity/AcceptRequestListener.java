/*
 * Accepts a pending friend request on the NewFriend screen. The chosen verification is answered
 * with a "subscribed" presence sent to its jid, stored in the chat database with status "3", and
 * marked "3" in memory so the list redraws. A needFlushFriendList broadcast carrying the friend id
 * then tells the friend list to refresh.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

final class AcceptRequestListener implements com.brameria.smartaircondition.friend.adapter.AddFriendCallback {
	
	final NewFriend friend;
	
	AcceptRequestListener(NewFriend friend) {
		this.friend = friend;
	}
	
	/**
	 * 	同意对方的好友请求
	 * @param position
	 */
	@Override
	public final void onItemAdd(int position) {
		XMPPConnection connection = XmppManager.getConnectionWithRoster(true);
		// The position indexes friend.verifications directly, with no header offset.
		VerificationMessage message = (VerificationMessage) this.friend.verifications.get(position);
		
		Presence subscription = new Presence(Presence.Type.subscribed);
		subscription.setProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		subscription.setTo(message.jid);
		connection.sendPacket(subscription);
		ChatDatabaseHelper.saveVerificationMessage(this.friend.database, message.friend_id, message.jid, System.currentTimeMillis()+"", "3", this.friend.application.getUserName());
		// Setting isAgree before notifyDataSetChanged lets the redraw show the accepted state;
		// FriendRequestItemClickListener opens a chat only for rows marked "3" or "2".
		message.isAgree = "3";
		this.friend.friendAdapter.notifyDataSetChanged();
		// 发广播，通知好友页签刷新列表
		Intent intent = new Intent("com.action.needFlushFriendList");
		intent.putExtra("friendId", message.friend_id);
		this.friend.sendBroadcast(intent);
	}
}
