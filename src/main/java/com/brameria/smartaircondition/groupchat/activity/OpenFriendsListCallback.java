/*
 * Sets the application's phone number value to "2" when the action completes. It then opens
 * FriendsListActivity, passing the group's userId as "fid" and its roomId as "naturalname".
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.Intent;

import com.brameria.smartaircondition.groupchat.adapter.ActionCallback;

final class OpenFriendsListCallback
	implements ActionCallback
{
	final GroupChatSettingActivity activity;

	OpenFriendsListCallback(GroupChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onComplete()
	{
		this.activity.application.setPhoneNumber("2");
		Intent intent = new Intent(this.activity, FriendsListActivity.class);
		intent.putExtra("fid", this.activity.userId);
		intent.putExtra("naturalname", this.activity.roomId);
		this.activity.startActivity(intent);
	}
}
