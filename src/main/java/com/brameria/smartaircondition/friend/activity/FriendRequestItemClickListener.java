/*
 * Opens a chat with the sender of a friend-request row and closes the NewFriend screen, but only
 * for messages whose isAgree is "3" or "2"; clicks on other rows are ignored.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.chat.activity.ChatActivity;

final class FriendRequestItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final NewFriend friend;
	
	FriendRequestItemClickListener(NewFriend friend) {
		this.friend = friend;
	}
	
	/**
	 * 	（点击后跳转到聊天界面）
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is shifted down by one before reading the adapter, so row 1 maps to
		// adapter item 0.
		VerificationMessage message = (VerificationMessage) this.friend.friendAdapter.getItem(position-1);
		if("3".equals(message.isAgree)||"2".equals(message.isAgree)){
			Intent intent = new Intent(this.friend.application, ChatActivity.class);
			intent.putExtra("FRIENDID",message.jid);
			intent.putExtra("user",message.jid);
			intent.putExtra("username", message.friend_id);
			this.friend.startActivity(intent);
			this.friend.finish();
		}
	}
}
