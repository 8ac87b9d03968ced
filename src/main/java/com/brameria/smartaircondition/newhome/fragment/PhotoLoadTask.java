/*
 * Runnable that loads the current account's avatar through VCardHelper, using the connection from
 * XmppManager, and passes it as message code 1 to the fragment's handler so the image view is set
 * on that handler's thread.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class PhotoLoadTask implements Runnable {
    final HomeMimeFragment fragment;

    PhotoLoadTask(HomeMimeFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        Drawable avatar = VCardHelper.loadAvatar(XmppManager.getConnectionWithRoster(false), AppPreferences.getCurrentAccount());
        // With no avatar found, nothing is sent and the current photo stays.
        if(avatar != null) {
            Message message = this.fragment.handler.obtainMessage(1, avatar);
            message.sendToTarget();
        }

    }
}
