/*
 * LruCache whose size unit is bytes: each bitmap weighs its row bytes times its height.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class LruBitmapCache extends LruCache {
	final BitmapMemoryCache cache;

	LruBitmapCache(BitmapMemoryCache bitmapMemoryCache, int maxSize) {
		super(maxSize);
		this.cache = bitmapMemoryCache;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void entryRemoved(boolean evicted, Object key,
			Object oldValue, Object newValue) {
		String url = (String) key;
		Bitmap bitmap = (Bitmap) oldValue;
		super.entryRemoved(evicted, url, bitmap, (Bitmap) newValue);
		// Every removed entry, whether evicted or replaced, goes into the soft-reference map, so
		// getBitmap can still recover it until the collector clears it.
		BitmapMemoryCache.softCache.put(url, new SoftReference(bitmap));
	}

	@Override
	protected final int sizeOf(Object url, Object bitmap) {
		Bitmap bitmap1 = (Bitmap) bitmap;
		return bitmap1.getRowBytes() * bitmap1.getHeight();
	}
}
