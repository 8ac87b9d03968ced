/*
 * A lazily created singleton maps each URL to one PNG file through its MD5, so the same URL always
 * reads and overwrites the same file. Reads happen on the caller's thread. Saves start a
 * BitmapSaveThread, which ends in the synchronized writeBitmap, where the write and the trimming
 * of old files run one at a time. File modification times serve as the usage record.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.eldario.common.util.Md5Util;
import cn.eldario.common.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * @category 磁盘缓存
 * <p>
 * Downloaded images as files under chakonger/imageCache, named by the MD5 of their URL. Reading a
 * file marks it as used; past MAX_FILES files the least recently used ones are deleted.
 */
final class DiskCache {

	private static final int MAX_FILES = 200;

	private static DiskCache instance;

	private final File directory = new File(StorageUtil.getAppDirectory("imageCache"));

	private DiskCache() {
	}

	static synchronized DiskCache getInstance() {
		if (instance == null) {
			instance = new DiskCache();
		}
		return instance;
	}

	/**
	 * Returns null when the image is not on disk or cannot be decoded.
	 */
	Bitmap getBitmap(String url) {
		File file = new File(directory, Md5Util.md5(url));
		if (!file.exists()) {
			return null;
		}
		// Touching the file makes it the newest, so trimming removes it last.
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Writes the bitmap on a thread of its own; nothing is written without writable storage.
	 */
	void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap != null && StorageUtil.isExternalStorageWritable()) {
			new BitmapSaveThread(this, url, bitmap).start();
		}
	}

	synchronized void writeBitmap(String url, Bitmap bitmap) {
		// A directory that cannot be created ends the save quietly.
		if (!directory.exists() && !directory.mkdirs()) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(directory, Md5Util.md5(url)));
			// PNG is lossless, so the quality argument 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		File[] files = directory.listFiles();
		if (files != null && files.length > MAX_FILES) {
			// oldest first
			Arrays.sort(files, new LastModifiedComparator(this, (byte) 0));
			// Example: 203 files after this write means the three oldest are deleted, leaving 200.
			for (int i = 0; i < files.length - MAX_FILES; i++) {
				files[i].delete();
			}
		}
	}
}
