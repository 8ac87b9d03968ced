/*
 * Downloads one URL, posts the bitmap to the handler as a what=0 message, stores it in the memory
 * cache and reports one code to the loader; a null download reports a different code.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 下载线程
 */
final class DownloadTask implements Runnable {
	final ImageLoader loader;
	final String url;
	final Handler handler;

	DownloadTask(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = BitmapDownloader.download(this.url);
		if (bitmap != null) {
			this.handler.sendMessage(this.handler.obtainMessage(0, bitmap));
			BitmapMemoryCache.putBitmap(this.url, bitmap);
			this.loader.onDownloadFinished(1000110);
		} else {
			this.loader.onDownloadFinished(1000112);
		}
	}
}
