/*
 * Applies the friend profile loaded in the background to the detail screen. On message 1000 it
 * shows the avatar drawable and the vCard field named DESC_ followed by the friend id.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

final class FriendDetailHandler extends Handler
{
	final FriendDetailActivity activity;

	FriendDetailHandler(FriendDetailActivity act)
	{
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg)
	{

		switch (msg.what)
		{
			case 1000:
				activity.photoView.setImageDrawable(activity.avatarDrawable);
				activity.descView.setText(activity.vCard.getField("DESC_" + activity.friendId));
				break;
		}
		super.handleMessage(msg);
	}

}
