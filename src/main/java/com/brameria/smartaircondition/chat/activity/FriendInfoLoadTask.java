/*
 * Background job for the friend detail screen. It fetches the vCard and the friend's avatar over
 * an XMPP connection, stores them on the activity and signals FriendDetailHandler through handler2
 * to display them.
 */
package com.brameria.smartaircondition.chat.activity;

import android.graphics.drawable.Drawable;

import org.jivesoftware.smack.XMPPConnection;

import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class FriendInfoLoadTask implements Runnable
{
	FriendInfoLoadTask(FriendDetailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Loads the vCard and avatar, then posts message 1000. With no avatar the default one stays.
	 */
	public final void run()
	{
		activity.xmppConnection = XmppManager.getConnectionWithRoster(false);
		try
		{

			activity.vCard = VCardHelper.loadVCard(activity.xmppConnection);
			XMPPConnection xmppConnection = XmppManager.getConnectionWithRoster(false);
			Drawable avatar = VCardHelper.loadAvatar(xmppConnection, activity.friendId);

			if (!"".equals(avatar) && avatar != null)
			{
				activity.avatarDrawable = avatar;
			}
			// This is sent only when loading did not throw. On an exception nothing is posted, and
			// the screen keeps its earlier values.
			activity.handler2.obtainMessage(1000).sendToTarget();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final FriendDetailActivity activity;
}
