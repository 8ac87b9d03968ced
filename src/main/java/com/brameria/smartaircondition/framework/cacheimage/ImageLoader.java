/*
 * loadImage looks in BitmapMemoryCache, then in DiskCache, promoting a disk hit into memory, and
 * calls back at once on any hit. A miss becomes a DownloadTask that goes through start. The
 * synchronized running counter and the FIFO waiting list are shared with onDownloadFinished, which
 * frees a slot and starts the next task.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @category 图片加载器
 * <p>
 * Hands the bitmap of an image URL to a callback: from the memory cache, else from the disk
 * cache, else downloaded on a worker thread. At most MAX_RUNNING downloads run at a time; the
 * others wait in turn.
 */
final class ImageLoader {

	private static final int MAX_RUNNING = 3;

	private static ImageLoader instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final LinkedList<DownloadTask> waiting = new LinkedList<DownloadTask>();
	private int running;

	private ImageLoader(Context context) {
		// Touches the memory cache with the context once, before any static get or put below; the
		// contexts of later callers are not used.
		BitmapMemoryCache.getInstance(context);
	}

	static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Call on the main thread; the callback runs on it.
	 */
	void loadImage(String url, ImageCallback callback) {
		Bitmap bitmap = BitmapMemoryCache.getBitmap(url);
		if (bitmap == null) {
			// The disk read and decode happen on the calling thread.
			bitmap = DiskCache.getInstance().getBitmap(url);
			if (bitmap != null) {
				BitmapMemoryCache.putBitmap(url, bitmap);
			}
		}
		if (bitmap != null) {
			callback.onImageLoaded(bitmap, url);
		} else {
			// Requests for the same URL are not merged: each miss queues its own task.
			start(new DownloadTask(this, url, new ResultHandler(this, callback, url)));
		}
	}

	private synchronized void start(DownloadTask task) {
		if (running < MAX_RUNNING) {
			running++;
			executor.execute(task);
		} else {
			// Example: with three running, a fourth waits here until one of them finishes.
			waiting.add(task);
		}
	}

	/**
	 * A download has ended, with result 1000110 (done) or 1000112 (failed): the next waiting one
	 * starts.
	 */
	synchronized void onDownloadFinished(int result) {
		running--;
		DownloadTask next = waiting.poll();
		if (next != null) {
			running++;
			executor.execute(next);
		}
	}
}
