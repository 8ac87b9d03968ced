/*
 * Keeps bitmaps in memory at two levels: a byte-bounded LruCache holds recent entries, and entries
 * it removes move into a map of soft references that the garbage collector may clear. Lookups
 * check the LRU first, then the soft map, moving a still-live soft entry back into the LRU. Both
 * stores are static and are created by the first getInstance call, so until then getBitmap returns
 * null and putBitmap does nothing.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @category 内存缓存
 */
final class BitmapMemoryCache {

	static ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
	private static LruCache<String, Bitmap> lruCache;

	private static BitmapMemoryCache instance;

	private BitmapMemoryCache(Context context) {
		super();
		softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(10);
		// The budget is one eighth of the app's memory class in bytes; a 64 MB class gives 1048576
		// * 64 / 8 = 8388608 bytes.
		int lruCacheSize = 1048576
				* ((ActivityManager) context.getApplicationContext()
						.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8;
		lruCache = new LruBitmapCache(this, lruCacheSize);
	}

	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		if (lruCache != null && !TextUtils.isEmpty(url)) {
			try {
				bitmap = (Bitmap) lruCache.get(url);
			} catch (OutOfMemoryError er) {
				er.printStackTrace();
			}
		}
		if (bitmap == null && softCache != null && !TextUtils.isEmpty(url)) {
			SoftReference<Bitmap> softRefer = (SoftReference<Bitmap>) softCache
					.get(url);
			if (softRefer != null) {
				try {
					bitmap = (Bitmap) softRefer.get();
					if (bitmap != null) {
						lruCache.put(url, bitmap);
						softCache.remove(url);
					} else {
						softCache.remove(url);
					}
				} catch (OutOfMemoryError er) {
					er.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static BitmapMemoryCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapMemoryCache(context);
		}
		return instance;
	}

	public static void putBitmap(String url, Bitmap bitmap) {
		if (lruCache != null) {
			lruCache.put(url, bitmap);
		}
	}
}
