/*
 * Dialog button handler that starts FriendInfoActivity's background task for its activity,
 * whatever button index it receives.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	
	final FriendInfoActivity activity;
	
	DeleteClickListener(FriendInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which) {
		FriendInfoActivity.startBackgroundTask(this.activity);
	}
}
