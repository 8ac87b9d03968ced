/*
 * Builds paths under the external storage root and tells whether that storage is mounted.
 * getFileCacheDirectory composes the app's cache path, and getSDPath makes sure its parent folders
 * exist.
 */
package com.brameria.smartaircondition.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the external storage (the SD card).
 */
public final class SDcardUtil {

	/**
	 * Folder of the app on the SD card; the cache lives in its "cache" sub folder.
	 */
	private static final String APP_DIR = "chakonger";

	private SDcardUtil() {
	}

	public static boolean isHasSdcard() {
		// Only the fully mounted state counts; read-only mounts and every other state give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Path of a folder on the SD card, e.g. "chakonger/amr"; its parent folders are created, the
	 * folder itself is left to the caller.
	 */
	public static String getSDPath(String dir) {
		File file = new File(Environment.getExternalStorageDirectory(), dir);
		File parent = file.getParentFile();
		// Only the missing parents are made. For example, with "chakonger/cache/img" the folders
		// up to "cache" are created and "img" is not.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file.getPath();
	}

	/**
	 * Path of a named cache folder of the app on the SD card; the caller creates it.
	 */
	public static String getFileCacheDirectory(String name) {
		return getSDPath(APP_DIR + File.separator + "cache" + File.separator + name);
	}
}
