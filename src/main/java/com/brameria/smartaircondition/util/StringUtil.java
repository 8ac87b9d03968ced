/*
 * Emptiness and blankness tests that accept null, plus padding of numbers to two digits.
 */
package com.brameria.smartaircondition.util;

/**
 * String checks and formatting used across the app.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}

	/**
	 * True for a string that holds something; null, "" and "null" hold nothing.
	 */
	public static boolean isNotNull(String str) {
		// The comparison is case sensitive, so "NULL" counts as holding something.
		return !isEmpty(str) && !"null".equals(str);
	}

	/**
	 * True for null or a string of white space only.
	 */
	public static boolean isBlank(String str) {
		// trim drops every character up to the space character, so tabs and newlines also count as
		// blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * Two digits for a number below ten: 5 gives "05", 12 gives "12".
	 */
	public static String addZreoIfLessThanTen(int value) {
		// Values of 10 and up are returned as they are, so 123 stays three digits.
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
