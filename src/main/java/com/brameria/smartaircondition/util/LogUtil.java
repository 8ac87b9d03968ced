/*
 * Routes log messages to android.util.Log at a chosen level, gated by the constant isLog. The
 * short helpers log, wran and e use the tag "callback" at INFO, WARN and ERROR. The three-argument
 * log lets callers pick both tag and level.
 */
package com.brameria.smartaircondition.util;

import android.util.Log;

import java.io.FileWriter;

public class LogUtil {
	private static final boolean isLog = true;
	private static final String DEFAULT_TAG = "callback";

	public static FileWriter fileWriter;

	private static void log(String tag, int level, String msg, Throwable tr) {
		if (isLog) {
			// The level must be one of the five Log constants from VERBOSE to ERROR; any other
			// value, such as Log.ASSERT, is dropped silently.
			switch (level) {
			case Log.VERBOSE:
				if (tr == null) {
					Log.v(tag, msg);
				} else {
					Log.v(tag, msg, tr);
				}
				break;
			case Log.DEBUG:
				if (tr == null) {
					Log.d(tag, msg);
				} else {
					Log.d(tag, msg, tr);
				}
				break;
			case Log.INFO:
				if (tr == null) {
					Log.i(tag, msg);
				} else {
					Log.i(tag, msg, tr);
				}
				break;
			case Log.WARN:
				if (tr == null) {
					Log.w(tag, msg);
				} else {
					Log.w(tag, msg, tr);
				}
				break;
			case Log.ERROR:
				if (tr == null) {
					Log.e(tag, msg, tr);
				} else {
					Log.e(tag, msg, tr);
				}
				break;
			default:
				break;
			}
		}
	}

	public static void log(String tag, int level, String msg) {
		log(tag, level, msg, null);
	}

	public static void log(String msg) {
		log(DEFAULT_TAG, Log.INFO, msg, null);
	}

	public static void wran(String msg) {
		log(DEFAULT_TAG, Log.WARN, msg, null);
	}

	public static void e(String msg) {
		log(DEFAULT_TAG, Log.ERROR, msg, null);
	}

}
