/*
 * Static helpers for an Android app: converting date strings between fixed patterns, measuring
 * elapsed time, naming weekdays, classifying files by extension, building thumbnails, sorting, and
 * small string checks. The methods are independent and hold no state; the only shared pieces are
 * the formatter instances and locale taken from DateUtil and the prefix from Constants. Parsing
 * methods either declare ParseException or, in one case, catch it and return an empty string.
 */
package com.brameria.smartaircondition.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import cn.eldario.common.util.DateUtil;

import com.brameria.smartaircondition.contant.Constants;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class SimpleUtil {
	public static String getnowtime() {
		// Reuses the shared DATETIME_FORMAT from DateUtil, so the result has whatever pattern that
		// constant defines, applied to the current moment.
		java.text.SimpleDateFormat sDateFormat = DateUtil.DATETIME_FORMAT;
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	public static String getnowtime3() {
		java.text.SimpleDateFormat sDateFormat = DateUtil.COMPACT_DATETIME_FORMAT;
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	public static String string2Timestamp3(String dateString)
			throws ParseException {

		java.text.SimpleDateFormat sDateFormat = DateUtil.COMPACT_DATETIME_FORMAT;
		java.text.SimpleDateFormat sDateFormat1 = DateUtil.DATETIME_FORMAT;
		// Parses with the full datetime format and writes the same instant in the compact format;
		// input that does not match DATETIME_FORMAT raises ParseException.
		java.util.Date date1 = sDateFormat1.parse(dateString);
		String data = sDateFormat.format(date1);

		return data;
	}

	public static String string2Timestamp4(String dateString)
			throws ParseException {

		java.text.SimpleDateFormat sDateFormat = new java.text.SimpleDateFormat(
				"HHmm", DateUtil.LOCALE_CHINA);
		java.text.SimpleDateFormat sDateFormat1 = new java.text.SimpleDateFormat(
				"HH:mm", DateUtil.LOCALE_CHINA);
		// Converts "HH:mm" to "HHmm", e.g. "08:30" becomes "0830"; only the time of day is kept.
		java.util.Date date1 = sDateFormat1.parse(dateString);
		String data = sDateFormat.format(date1);

		return data;
	}

	public static long string2Timestamp(String dateString)
			throws ParseException {
		// Returns the epoch milliseconds of the parsed datetime, as given by Date.getTime.
		java.util.Date date1 = DateUtil.DATETIME_FORMAT.parse(dateString);
		long temp = date1.getTime();
		return temp;
	}

	public static String changetimetype3(String time) throws ParseException {
		java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
				"yyyy-MM-dd", DateUtil.LOCALE_CHINA);
		java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat(
				"yyyy/MM/dd", DateUtil.LOCALE_CHINA);
		// Reads "yyyy/MM/dd" and writes "yyyy-MM-dd"; the year, month and day values are
		// unchanged.
		java.util.Date date = sdf2.parse(time);
		String str = sdf1.format(date);
		return str;
	}

	public static String changetimetype4(String time) throws ParseException {
		java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
				"yyyy-MM-dd", DateUtil.LOCALE_CHINA);
		// Parsing and formatting with the same pattern normalises the text: a single-digit month
		// or day comes back zero-padded, and because the formatter is lenient by default, an
		// out-of-range month or day rolls over into the next one.
		java.util.Date date = sdf1.parse(time);
		String str = sdf1.format(date);
		return str;
	}

	public static String changetimetype6(String time) throws ParseException {
		java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
				"M月d日", DateUtil.LOCALE_CHINA);
		java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat(
				"yyyy-MM-dd", DateUtil.LOCALE_CHINA);
		java.util.Date date = sdf2.parse(time);
		// Drops the year, e.g. a date with month 03 and day 07 becomes "3月7日".
		String str = sdf1.format(date);
		return str;
	}

	public static String changetimetype7(String time) {
		String str = "";
		try {
			java.text.SimpleDateFormat sdf1 = DateUtil.HOUR_MINUTE_FORMAT;
			// Round-trips through HOUR_MINUTE_FORMAT to normalise the text; on a parse failure the
			// stack trace is printed and the empty string is returned instead of throwing.
			java.util.Date date = sdf1.parse(time);
			str = sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return str;
	}

	public static String changetimetype5(String time) throws ParseException {
		java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
				"yyyy-MM-dd", DateUtil.LOCALE_CHINA);
		java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", DateUtil.LOCALE_CHINA);
		// Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" value; text without the time part
		// fails to parse.
		java.util.Date date = sdf2.parse(time);
		String str = sdf1.format(date);
		return str;
	}

	/**
	 * 增加月数计算新日期字符串（结果未返回）
	 * 
	 * @param dateString
	 * @param add
	 */
	public static void addMonth(String dateString, int add) {
		int s = (Integer.parseInt(dateString.substring(5, 7)) + add) % 12;
		String one = dateString.substring(0, 5);
		String two = dateString.substring(7);
		String s1 = one + s + two;
	}

	/**
	 * 时间差 返回秒
	 */
	public static int getSecondsBetweenDate(Date d1, Date d2) { // d1减d2得到相差的秒数
		// Integer division truncates toward zero, e.g. 1999 ms gives 1. The result is negative
		// when d2 is later, and the int cast wraps for spans beyond about 68 years.
		int days = (int) ((d1.getTime() - d2.getTime()) / 1000L);
		return days;
	}

	/**
	 * 返回事件至今时常-分
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static int getminutestonow(String time) throws ParseException {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formater = new SimpleDateFormat(pattern,
				DateUtil.LOCALE_CHINA);
		Date date = formater.parse(time);
		// Gives the whole minutes from the parsed time to now; a time in the future gives a
		// negative count.
		return getMinutesBetweenDate(new Date(), date);
	}

	public static int getMinutesBetweenDate(Date d1, Date d2) { // d1减d2得到相差的分钟数
		// The division by 60000 truncates, e.g. 119000 ms yields 1 minute.
		int days = (int) ((d1.getTime() - d2.getTime()) / 60000L);
		return days;
	}

	/**
	 * 返回事件至今时常-时
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static int gethourstonow(String time) throws ParseException {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formater = new SimpleDateFormat(pattern,
				DateUtil.LOCALE_CHINA);
		Date date = formater.parse(time);
		return getHoursBetweenDate(new Date(), date);
	}

	public static int getHoursBetweenDate(Date d1, Date d2) {
		// The division by 3600000 truncates, so 7199999 ms, just under two hours, yields 1.
		int days = (int) ((d1.getTime() - d2.getTime()) / 3600000L);
		return days;
	}

	/**
	 * 返回时间周几
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getWeek(String time) throws ParseException {
		String pattern = "yyyy-MM-dd hh:mm:ss";
		// 创造一个 SimpleDateFormat 对象
		SimpleDateFormat formater = new SimpleDateFormat(pattern,
				DateUtil.LOCALE_CHINA);
		// 让上面创造的 SimpleDateFormat 的时间表达形式与输入字符串的时间表达形式统一
		Date date = formater.parse(time);

		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the weeks array, which
		// starts with Sunday; the clamp keeps the index at 0 or above.
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return weeks[week_index];
	}

	/**
	 * 返回时间周几
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getWeek2(String time) throws ParseException {
		String pattern = "yyyy-MM-dd";
		// 创造一个 SimpleDateFormat 对象
		SimpleDateFormat formater = new SimpleDateFormat(pattern,
				DateUtil.LOCALE_CHINA);
		// 让上面创造的 SimpleDateFormat 的时间表达形式与输入字符串的时间表达形式统一
		Date date = formater.parse(time);

		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return weeks[week_index];
	}

	/**
	 * 比较时间大小返回时间差，以毫秒为单位
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 * @throws Exception
	 */
	public static long Comparedtime(String time1, String time2) throws Exception {
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat formater = new SimpleDateFormat(pattern,
				DateUtil.LOCALE_CHINA);
		Date date1 = formater.parse(time1);
		Date date2 = formater.parse(time2);
		// Both strings are read as midnight of their day, so the result is a whole number of days
		// in milliseconds, e.g. consecutive days give 86400000 unless a clock change falls between
		// them. It is positive when time1 is later.
		long compared = date1.getTime() - date2.getTime();
		return compared;

	}

	public static Boolean isVideo(String formatname) {
		String video_format = "MP4,AVI,3GP,RMVB,GIF,WMV,MKV,MPG,VOB,MOV,FLV,SWF,mp4,avi,3gp,rmvb,gif,wmv,mkv,mpg,vob,mov,flv,swf";
		// Substring test against the comma-separated list, so any text found in it counts,
		// including an empty name. Extensions are listed only in all-upper and all-lower case, so
		// "Mp4" gives false.
		return video_format.contains(formatname);
	}

	public static Boolean isPic(String formatname) {
		String pic_format = "BMP,PCX,TIFF,GIF,JPEG,TGA,EXIF,FPX,SVG,PSD,CDR,PCD,DXF,UFO,EPS,AI,PNG,HDRI,RAW,bmp,pcx,tiff,gif,jpeg,tga,exif,fpx,svg,psd,cdr,pcd,dxf,ufo,eps,ai,png,hdri,raw";
		// Same containment check as isVideo, run against image extensions.
		return pic_format.contains(formatname);
	}

	public static Bitmap getImageThumbnail(String imagePath, int width,
			int height) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 只解析图片边界，获取原始宽高
		options.inJustDecodeBounds = true;
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		int h = options.outHeight;
		int w = options.outWidth;
		int beWidth = w / width;
		int beHeight = h / height;
		int be = 0;
		// Takes the smaller of the two ratios so that neither side falls below the target. For
		// example, 4000x3000 scaled to 200x200 gives ratios 20 and 15, so 15 is used. A ratio of
		// 0, from an image smaller than the target, becomes 1. A zero width or height argument
		// throws ArithmeticException.
		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;
		// 按缩放比例重新解码图片
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// Center-crops and scales to exactly width by height, and recycles the intermediate
		// decoded bitmap.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		Bitmap bitmap = null;
		// 获取视频缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public static String getMIMEType(File file) {
		String type = "*";
		// For a name without a dot, lastIndexOf returns -1, so the whole name is treated as the
		// extension.
		String fName = file.getName();

		// 获取后缀名前的分隔符“.”在fName中的位置。
		int dotIndex = fName.lastIndexOf(".");

		// 获取文件后缀名并转成小写
		String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("wav")) {
			type = "audio"; // 音频
		} else if (end.equals("mp4") || end.equals("3gp")) {
			type = "video"; // 视频
		} else if (end.equals("jpg") || end.equals("png") || end.equals("jpeg")
				|| end.equals("bmp") || end.equals("gif")) {
			type = "image"; // 图片
		}
		// 未匹配到的文件统一为*
		type += "/*";

		return type;
	}

	public static String substringUntilLetter(String path) {
		String[] paths = path.split("/");
		// Takes the last path segment and returns it from its first ASCII letter onward, e.g.
		// "dir/12ab.png" gives "ab.png". When the loop finds no letter, p stays 0 and the whole
		// segment is returned.
		String path2 = paths[paths.length - 1];
		int p = 0;
		Boolean is = false;
		for (int i = 0; i < path2.length() - 1; i++) {
			if (!is && path2.substring(i, i + 1).matches("[a-zA-Z]")) {
				p = i;
				is = true;
			}
		}
		return path2.substring(p);
	}

	public static void maopaopaixu(int[] a) {
		// 分层循环（外层控制循环多少轮，内层循环控制每一轮循环多少次）
		for (int i = 0; i < a.length - 1; i++) {
			// In-place bubble sort. Swapping whenever a[j] < a[j+1] moves smaller values to the
			// right, which gives descending order, e.g. {1,3,2} becomes {3,2,1}. An empty or
			// one-element array is left untouched.
			for (int j = 0; j < a.length - i - 1; j++) {
				// 如果a[j]小于a[j+1],交换两个元素的位置
				if (a[j] < a[j + 1]) {
					// 定义临时变量
					int temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
				}
			}
		}
	}

	/**
	 * 判单是否是指定类别，是返回名称，否返回 ""
	 * 
	 * @param str
	 * @return
	 */
	public static String strissometype(String str, Map<String, String> map) {
		String result = "";
		// Scans every entry and keeps the value whose key equals str, which matches a lookup that
		// defaults to "". A null str throws NullPointerException when the map is not empty.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (str.equals(key)) {
				result = value;
			}
		}
		return result;
	}

	/**
	 * 在id前加Constants.CKRLVAU标识
	 * 
	 * @param friendId
	 * @return 返回devid
	 */
	public static String getdevid_xml(String friendId) {
		StringBuilder bb = new StringBuilder();
		// Adds Constants.CKRLVAU and an underscore unless the id already contains that value
		// anywhere, so a second call does not add the prefix twice.
		if (!friendId.contains(Constants.CKRLVAU)) {
			bb.append(Constants.CKRLVAU + "_");
		}
		bb.append(friendId);
		return bb.toString();
	}

	/**
	 * 判断字符串是否是电话号或数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumbers(String str) {
		if (str != null && !"".equals(str)) {
			Pattern pattern = Pattern.compile("[0-9]*");
			// With matches(), "[0-9]*" requires every character to be a digit, so a sign, space or
			// dash gives false. Null and empty input return false before the pattern is compiled.
			return pattern.matcher(str).matches();
		}
		return false;
	}

}
