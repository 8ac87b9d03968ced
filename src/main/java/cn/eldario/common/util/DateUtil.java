/*
 * Shared SimpleDateFormat patterns plus two parsers that turn date-time strings into epoch
 * milliseconds. The formats are built without a locale, so they follow the device's default locale
 * and time zone.
 */
package cn.eldario.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
	
	public static final Locale LOCALE_CHINA = Locale.CHINA;
	
	public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat COMPACT_TIME_FORMAT = new SimpleDateFormat("HHmmss");
	
	public static SimpleDateFormat COMPACT_DATETIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
	public static SimpleDateFormat COMPACT_MINUTE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");
	
	public static SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MMddHHmmss");
	
	public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

	/**
	 * 'E' renders the day of the week as a short name in the default locale.
	 */
	public static SimpleDateFormat WEEKDAY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd E");

	public static SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
	
	public static SimpleDateFormat FILE_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" text. It returns 0 when TextUtil.isBlank reports the value
	 * blank or when parsing fails, so callers must treat 0 as "no time".
	 */
	public static long parseDateTime(String value) {
		long time = 0;
		if (!TextUtil.isBlank(value)) {
			try {
				time = DateUtil.DATETIME_FORMAT.parse(value).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}
	
	
	/**
	 * Parses the 14-digit yyyyMMddHHmmss form. Unlike parseDateTime, a null, empty or unparsable
	 * value falls back to the current time rather than 0.
	 */
	public static long parseMillis(String value) {
		long time = 0;
		try {
			if (TextUtils.isEmpty(value)) {
				time = new Date().getTime();
			} else {
				time = DateUtil.COMPACT_DATETIME_FORMAT.parse(value).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = (new Date()).getTime();
		}
		return time;
	}


}
