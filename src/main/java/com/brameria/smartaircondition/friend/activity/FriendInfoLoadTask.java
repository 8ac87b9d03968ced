/*
 * Loads profile data for FriendInfoActivity off the main thread. It stores the connection, the
 * vCard and the friend's avatar on the activity, then posts message 300 so the handler can display
 * them.
 */
package com.brameria.smartaircondition.friend.activity;

import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class FriendInfoLoadTask implements Runnable {
    final FriendInfoActivity activity;

    FriendInfoLoadTask(FriendInfoActivity friendinfoactivity) {
        activity = friendinfoactivity;
    }

    @Override
    public final void run() {
        try {
            activity.connection = XmppManager.getConnectionWithRoster(false);
            activity.vCard = VCardHelper.loadVCard(activity.connection);
            activity.avatarDrawable = VCardHelper.loadAvatar(activity.connection, activity.friendInfo.getFriendId());

            activity.handler.obtainMessage(300).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
