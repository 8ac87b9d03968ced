/*
 * Thin wrapper over android.util.Log. Each public method checks the enabled flag, formats the
 * message and hands it to write with the fixed tag "callback" and a priority. The variants that
 * take a class put its simple name before the message, for example "Foo : started".
 */
package cn.eldario.common.util;

import android.util.Log;

public final class AppLog {

	/**
	 * Public and mutable; setting it to false silences every method in this class.
	 */
	public static boolean enabled = true;// 是否启用日志

	public static void infoWithTag(Class<? extends Object> clazz, String msg) {
		if (enabled) {
			AppLog.write("callback", Log.INFO, String.format("%s : %s", clazz.getSimpleName(), msg));
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			AppLog.write("callback", Log.DEBUG, msg);
		}
	}

	public static void debug(Class<? extends Object> clazz, String msg) {
		if (enabled) {
			AppLog.write("callback", Log.DEBUG, String.format("%s : %s", clazz.getSimpleName(), msg));
		}
	}

	public static void info(String msg) {
		if (enabled) {
			AppLog.write("callback", Log.INFO, msg);
		}
	}

	private static void write(String tag, int priority, String msg) {
		if (enabled) {
			// ASSERT and any unknown priority are dropped without output.
			switch (priority) {
			case Log.ASSERT:
				break;
			case Log.DEBUG:
				Log.d(tag, msg);
				break;
			case Log.ERROR:
				// Passes a null throwable, so only the message text is logged.
				Log.e(tag, msg, null);
				break;
			case Log.INFO:
				Log.i(tag, msg);
				break;
			case Log.VERBOSE:
				Log.v(tag, msg);
				break;
			case Log.WARN:
				Log.w(tag, msg);
				break;
			default:
				break;
			}
		}
	}

	public static void error(String msg) {
		if (enabled) {
			AppLog.write("callback", Log.ERROR, msg);
		}
	}
}
