/*
 * Rx source that loads the avatar for the given key through VCardHelper, using an XMPP connection
 * obtained from XmppManager and stored on the adapter, and emits the drawable to
 * DrawableSubscriber.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.graphics.drawable.Drawable;

import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import rx.Observable;
import rx.Subscriber;

final class AvatarLoader implements Observable.OnSubscribe
{
	final ChatMsgAdapter adapter;
	final String avatarKey;

	AvatarLoader(ChatMsgAdapter adapter, String avatarKey)
	{
		this.adapter = adapter;
		this.avatarKey = avatarKey;
	}

	@Override
	public final void call(Object target)
	{
		Subscriber subscriber = ((Subscriber) target);
		// When the adapter already holds an avatar, or loading yields null, only onCompleted is
		// signalled.
		if (adapter.avatarDrawable == null) {
			adapter.connection = XmppManager.getConnectionWithRoster(false);
			Drawable draw = VCardHelper.loadAvatar(adapter.connection, avatarKey);
			if (draw != null) {
				subscriber.onNext(draw);
				return;
			}
		}
		subscriber.onCompleted();
	}

}
