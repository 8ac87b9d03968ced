/*
 * A static LruCache holds the avatars. Every access is synchronized on the class, so the swap in
 * init is seen by later get and put calls.
 */
package com.brameria.smartaircondition.framework.cacheimage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * @category 头像缓存
 * <p>
 * The avatars NetWorkImageView2 has loaded, by user id, kept in memory (the last MAX_ENTRIES).
 * init() starts an empty cache when a user logs in, so no avatar of the session before is shown.
 */
public final class ImageCacheManager {

	private static final int MAX_ENTRIES = 100;

	/**
	 * There is no sizeOf override, so the limit of 100 counts entries, not bytes, and the least
	 * recently used avatar goes first.
	 */
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(MAX_ENTRIES);

	public static synchronized void init() {
		cache = new LruCache<String, Bitmap>(MAX_ENTRIES);
	}

	/**
	 * Drops every cached avatar (after the user's own avatar changed), as init() does.
	 */
	public static void clearCache(Context context) {
		// The context is not used.
		init();
	}

	/**
	 * Drops the cached avatar of one user, so the next load asks the IM server again.
	 */
	public static synchronized void removeUserCache(String userId) {
		cache.remove(userId);
	}

	static synchronized Bitmap get(String userId) {
		return cache.get(userId);
	}

	static synchronized void put(String userId, Bitmap avatar) {
		cache.put(userId, avatar);
	}
}
