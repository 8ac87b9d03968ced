/*
 * Prints to standard output only while the constant DEBUG is true, with an optional tag or class
 * simple name prefix joined by a colon.
 */
package com.brameria.smartaircondition.util;

public class DebugUtils {
	public static final boolean DEBUG = true;

	public static void print(Object o) {
		if (DEBUG)
			System.out.println(o);
	}

	public static void print(String tag, String msg) {
		if (DEBUG)
			System.out.println(tag + ":" + msg);
	}

	public static void print(Class<?> c, String msg) {
		if (DEBUG)
			System.out.println(c.getSimpleName() + ":" + msg);
	}

}
