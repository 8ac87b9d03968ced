package com.brameria.smartaircondition.chat.activity;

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
	 * Loads the vCard and avatar. Message 1000 is posted only when an avatar was obtained.
	 */
	public final void run()
	{
		activity.xmppConnection = XmppManager.getConnectionWithRoster(false);
		try
		{

			activity.vCard = VCardHelper.loadVCard(activity.xmppConnection);
			XMPPConnection xmppConnection = XmppManager.getConnectionWithRoster(false);
			activity.avatarDrawable = VCardHelper.loadAvatar(xmppConnection, activity.friendId);

			if (!"".equals(activity.avatarDrawable) && activity.avatarDrawable != null)
			{
				activity.handler2.obtainMessage(1000).sendToTarget();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final FriendDetailActivity activity;
}
