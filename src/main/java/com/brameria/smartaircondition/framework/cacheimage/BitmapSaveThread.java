/*
 * Thread that, when started, writes one bitmap to the given DiskCache under its URL, so the write
 * runs off the starting thread.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;

/**
 * @category 保存图片的线程
 * 
 */
final class BitmapSaveThread extends Thread {
	final DiskCache diskCache;
	final String url;
	final Bitmap bitmap;

	BitmapSaveThread(DiskCache diskCache, String url, Bitmap bitmap) {
		this.diskCache = diskCache;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		diskCache.writeBitmap(url, bitmap);
	}
}
