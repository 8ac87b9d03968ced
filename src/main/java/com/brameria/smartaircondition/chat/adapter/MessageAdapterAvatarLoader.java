/*
 * Rx OnSubscribe that runs when subscribed. It first fills the adapter's shared defaultAvatar from
 * resources if that is unset. Then, only while the adapter has no avatar, it asks VCardHelper for
 * the device's avatar and emits it. If an avatar already exists or none is found, it emits nothing
 * and completes.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.graphics.drawable.Drawable;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import rx.Subscriber;

final class MessageAdapterAvatarLoader implements rx.Observable.OnSubscribe {
    final MessageAdapter adapter;
    final String deviceId;

    MessageAdapterAvatarLoader(MessageAdapter adapter, String deviceId) {
        this.adapter = adapter;
        this.deviceId = deviceId;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super Object> subscriber = (Subscriber) o;
        if (adapter.defaultAvatar == null) {
            adapter.defaultAvatar = adapter.contextRef.get().getResources().getDrawable(R.drawable.default_avatar);
        }
        if (adapter.avatar == null) {
            Drawable drawable = VCardHelper.loadAvatar(XmppManager.getConnectionWithRoster(false), deviceId);
            if (drawable != null) {
                subscriber.onNext(drawable);
                // Returns right after onNext, so onCompleted is not sent on this path.
                return;
            }
        }
        subscriber.onCompleted();
    }
}
