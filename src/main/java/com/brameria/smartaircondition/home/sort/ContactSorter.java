/*
 * sort first stores getSortChar for every contact, then sorts the same list in place with a
 * comparator that reads those stored letters. The list passed in is therefore both changed and
 * returned. getSortChar looks only at the first character: ASCII letters are upper-cased, and
 * anything else is encoded as GB2312 and looked up in the pinyin boundary table.
 */
package com.brameria.smartaircondition.home.sort;

import cn.eldario.common.bean.BaseModel;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts contacts by the first letter of their name, Chinese names by the pinyin initial of their
 * first character, and sets each contact's sortChar to that letter ("#" when there is none).
 * "#" comes after Z; within a letter the names keep their natural order.
 */
public class ContactSorter {

	/**
	 * First GB2312 code of each pinyin initial. The common characters of GB2312 (0xB0A1 to
	 * 0xD7F9) are ordered by pinyin, so a character's initial is the last entry not above its
	 * code. There are no characters with I, U or V.
	 */
	private static final int[] GB_STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
			0xD1B9, 0xD4D1 };
	private static final char[] INITIALS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };
	private static final int GB_END = 0xD7F9;

	public <T extends BaseModel> List<T> sort(List<T> contacts) {
		for (T contact : contacts) {
			// Every sortChar must be set before sorting, because compare calls equals on it. A
			// null or empty name gets "#".
			contact.sortChar = getSortChar(contact.name);
		}
		Collections.sort(contacts, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				// "#" is forced after every letter, because a plain compareTo would put it before
				// "A".
				if (!a.sortChar.equals(b.sortChar)) {
					if ("#".equals(a.sortChar)) {
						return 1;
					}
					if ("#".equals(b.sortChar)) {
						return -1;
					}
					return a.sortChar.compareTo(b.sortChar);
				}
				// Null names compare as empty, so they sort first within their group.
				String nameA = a.name == null ? "" : a.name;
				String nameB = b.name == null ? "" : b.name;
				return nameA.compareTo(nameB);
			}
		});
		return contacts;
	}

	/**
	 * "A" to "Z" for a name starting with a Latin letter or a common Chinese character, else "#".
	 */
	public static String getSortChar(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		char first = name.charAt(0);
		if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
			return String.valueOf(Character.toUpperCase(first));
		}
		try {
			byte[] bytes = String.valueOf(first).getBytes("GB2312");
			if (bytes.length == 2) {
				// The two bytes form the code high byte first. Masking with 0xFF undoes Java's
				// signed bytes. E.g. a code of 0xB0C5 scans down from the end, stops at index 1
				// and gives "B".
				int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
				// Codes outside this range, such as symbols or non-Chinese GB2312 characters, fall
				// through to "#".
				if (code >= GB_STARTS[0] && code <= GB_END) {
					for (int i = GB_STARTS.length - 1; i >= 0; i--) {
						if (code >= GB_STARTS[i]) {
							return String.valueOf(INITIALS[i]);
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// GB2312 is not among the charsets every Java runtime must provide, so its absence is
			// caught here and the name sorts under "#".
			e.printStackTrace();
		}
		return "#";
	}
}
