/*
 * Runs on an executor from NetWorkImageView2. It fetches the avatar, stores the bitmap in
 * ImageCacheManager under the user id, and posts onAvatarLoaded to the main looper. The view then
 * decides there whether the id is still the wanted one.
 */
package com.brameria.smartaircondition.framework.cacheimage2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

/**
 * Loads the avatar from a user's vCard (off the main thread), caches it and hands it to the view
 * on the main thread. A user without avatar, or no connection, leaves the view as it is.
 */
final class AvatarLoadTask implements Runnable {

	final NetWorkImageView2 view;
	final String userId;

	AvatarLoadTask(NetWorkImageView2 view, String userId) {
		this.view = view;
		this.userId = userId;
	}

	@Override
	public final void run() {
		Drawable avatar = VCardHelper.loadAvatar(XmppManager.getConnectionWithRoster(false), userId);
		// instanceof is also false for null, so a user with no avatar ends here.
		if (!(avatar instanceof BitmapDrawable) || ((BitmapDrawable) avatar).getBitmap() == null) {
			return;
		}
		final Bitmap bitmap = ((BitmapDrawable) avatar).getBitmap();
		// Cached before posting, so the avatar is kept even if the view has moved on to another
		// user.
		ImageCacheManager.put(userId, bitmap);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				view.onAvatarLoaded(userId, bitmap);
			}
		});
	}
}
