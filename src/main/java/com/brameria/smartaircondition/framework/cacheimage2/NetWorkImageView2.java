/*
 * Two modes share one ImageView: setImage goes through the inherited URL loading, and loadImage
 * through the avatar cache and an AvatarLoadTask on ExecutorManager's executor. The userId field
 * decides which avatar result may still be shown, and each mode clears what the other has pending.
 */
package com.brameria.smartaircondition.framework.cacheimage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.cacheimage.NetWorkImageView;

/**
 * @category 头像
 * <p>
 * A NetWorkImageView that also shows a user's avatar, the one in the user's vCard on the IM
 * server, found by user id and cached (ImageCacheManager); the default image stands until the
 * avatar is there, and stays for a blank id or a user without avatar.
 */
public class NetWorkImageView2 extends NetWorkImageView {

	/** the user whose avatar is wanted now */
	private String userId;

	public NetWorkImageView2(Context context) {
		super(context);
	}

	public NetWorkImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetWorkImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the default image, then the image at url (none for a blank url).
	 */
	public void setImage(String url, int defaultResId) {
		// Clearing userId makes any avatar still loading be ignored when it arrives.
		userId = null;
		setImageResource(defaultResId);
		setImageUrl(url);
	}

	public void loadImage(String userId, int defaultResId) {
		loadImage(userId, defaultResId, false);
	}

	/**
	 * Shows the avatar of the user; a cached avatar is shown at once and, unless refresh is set,
	 * not asked for again.
	 */
	public void loadImage(String userId, int defaultResId, boolean refresh) {
		// Drops an image still loading by URL so it cannot replace the avatar.
		setImageUrl(null);
		this.userId = userId;
		Bitmap cached = TextUtils.isEmpty(userId) ? null : ImageCacheManager.get(userId);
		if (cached != null) {
			setImageBitmap(cached);
		} else {
			setImageResource(defaultResId);
		}
		// Example: a cached avatar with refresh set to true is shown at once and also fetched
		// again.
		if (TextUtils.isEmpty(userId) || (cached != null && !refresh)) {
			return;
		}
		ExecutorManager.getExecutor().execute(new AvatarLoadTask(this, userId));
	}

	final void onAvatarLoaded(String userId, Bitmap avatar) {
		// Example: in a recycled list row, loadImage for a and then for b makes a's late result
		// fail this test; a null userId never matches.
		if (userId.equals(this.userId)) {
			setImageBitmap(avatar);
		}
	}
}
