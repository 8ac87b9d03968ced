/*
 * Static helpers for an Android app: keyboard and list sizing, geographic distance, date labels,
 * file reads and writes on external storage, speech-result parsing, power-use ratios and
 * forecasts, XMPP chat messages and JSON request objects. Most methods keep no state. The shared
 * state is SERVER_ADDR, built from SharedPrefHelper values on first read, and lastItemClickTime,
 * which throttles clicks across all callers. The power helpers parse decimal strings with Float
 * and round through DecimalFormat with US symbols, so the formatted text always parses back with a
 * dot separator.
 */
package com.brameria.smartaircondition.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.eldario.common.util.DateUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.contant.Constants;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.util.BinderListener;
import com.brameria.smartaircondition.service.util.CoreServiceHanlder;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.Message;

@SuppressLint("DefaultLocale")
public class CommonUtil {
	/**
	 * Earth's equatorial radius in kilometres, so getDistance returns kilometres.
	 */
	private final static double EARTH_RADIUS = 6378.137;

	/**
	 * Hours in a day: the full-day scale in getTodayPowerByNow, and the divisor used at hour 0.
	 */
	public final static int HOUR_OF_ALL_DAY = 24;

	/**
	 * Factor on the linear full-day projection in getTodayPowerByNow; 1.10 raises the projected
	 * total by ten percent.
	 */
	public final static float ONE_DAY_POWER_COE = 1.10f;

	public static void hideSoftKey(Activity context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hiding needs a window token, so it is only tried when the IME reports active and the
		// activity has a focused view; any exception is printed and swallowed.
		if (imm.isActive()) {
			try {
				View currentFocus = context.getCurrentFocus();
				if (currentFocus != null) {
					imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示软键盘
	 * 
	 * @param context
	 * @param view 获得焦点的view
	 * @return 是否弹出键盘成功
	 */
	public static boolean showSoftKey(Activity context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks for the keyboard even without an explicit user request; the boolean
		// from showSoftInput is returned unchanged.
		return imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Sums the measured height of every adapter row plus the dividers and sets that as the list's
	 * layout height, so the list takes the full height of its rows instead of scrolling.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 1.获取到listview对应的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, and the layout is left as it was.
		if (listAdapter == null) {
			return;
		}
		// Each row is inflated fresh by getView with a null convert view and measured with spec 0,
		// which is UNSPECIFIED with size 0, so it reports its natural height.
		int totalHeight = 0;
		// 2.得到每一个item并且对item进行参数计算，最后把item的高度累加
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// 其中参数传null有可能会出现警告
			View listItem = listAdapter.getView(i, null, listView);
			// 计算item高度
			listItem.measure(0, 0); // 此函数相当于预定义尺寸
			totalHeight += listItem.getMeasuredHeight(); // 取出测量后的item高度
		}
		// 3.把listView内部分割线高度累加
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers only sit between rows, hence count minus one; three 40 px rows with 2 px
		// dividers give 120 + 4 = 124 px.
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// 4.重新设置listview的参数
		listView.setLayoutParams(params);
	}

	/**
	 * 测量控件项的宽度、高度
	 * 
	 * @param view
	 */
	public static void measureHeight(View view) {
		
		// UNSPECIFIED lets the view choose its own size; callers then read getMeasuredWidth and
		// getMeasuredHeight.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
	}

	/**
	 * 将hashMap转化为json字符串
	 * 
	 * @param infos
	 * @return
	 */
	public static String hashMap2Json(HashMap<String, String> infos) {
		// Writes each entry as a quoted key and value followed by a comma, in HashMap iteration
		// order, with no escaping of the text.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			sb.append("\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",");
		}
		// 去掉最后一个逗号
		if (!infos.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 计算两经纬度的距离(单位 米)
	 * 
	 * @param lon1
	 *            第一个经度
	 * @param lat1
	 *            第一个纬度
	 * @param lon2
	 *            第二个经度
	 * @param lat2
	 *            第二个纬度
	 * @return 返回两地的距离
	 */
	public static double cacuDistance(double lon1, double lat1, double lon2, double lat2) {
		// Haversine formula with longitude first. 1.2756274E7 equals twice EARTH_RADIUS in metres,
		// so the result is metres; 3.1415926 approximates pi, and dividing by 360 instead of 180
		// gives half the angle in radians.
		double as = 1.2756274E7 * Math.asin(Math.sqrt(Math.pow(Math.sin(3.1415926 * (lat1 - lat2) / 360), 2)
				+ Math.cos(3.1415926 * lat1 / 180) * Math.cos(3.1415926 * lat2 / 180)
				* Math.pow(Math.sin(3.1415926 * (lon1 - lon2) / 360), 2)));

		return as;
	}

	private static double rad(double d) {
		// Degrees to radians; 180 becomes pi.
		return d * Math.PI / 180.0;
	}

	/**
	 * 计算两经纬度的距离(单位 KM，取整)
	 * 
	 * @param lat1Str
	 *            第一个纬度
	 * @param lng1Str
	 *            第一个经度
	 * @param lat2Str
	 *            第二个纬度
	 * @param lng2Str
	 *            第二个经度
	 * @return 返回两地的距离
	 */
	public static String getDistance(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
		// Latitude comes first here, unlike cacuDistance. A null or non-numeric argument makes
		// parseDouble throw.
		Double lat1 = Double.parseDouble(lat1Str);

		Double lng1 = Double.parseDouble(lng1Str);

		Double lat2 = Double.parseDouble(lat2Str);

		Double lng2 = Double.parseDouble(lng2Str);

		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double difference = radLat1 - radLat2;
		double mdifference = rad(lng1) - rad(lng2);
		// Haversine central angle in radians between the two points.
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(mdifference / 2), 2)));
		distance = distance * EARTH_RADIUS;
		// Math.round gives a long and the division by 10000 is integer division, so the distance
		// is cut to whole kilometres: 12.3456 becomes 123456 / 10000 = 12, then 12.0.
		distance = Math.round(distance * 10000) / 10000;
		String distanceStr = distance + "";
		// Earth distances print as plain decimals such as "12.0", so cutting at the dot leaves
		// "12".
		distanceStr = distanceStr.substring(0, distanceStr.indexOf("."));
		return distanceStr;
	}

	/**
	 * Finds this app's process by package name and reports whether its importance is exactly
	 * IMPORTANCE_BACKGROUND. Any other level, or no matching process, gives false.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	public static boolean isMainThread() {
		// A thread without a looper has a null myLooper, so it counts as not main.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static Message makeMessageHeader(String body, SoftApplication softApplication) {
		// Without a live XMPP connection no message is built, and callers get null.
		if (XmppManager.connection == null) {
			return null;
		}

		Message message = new Message();
		message.setBody(body);
		// The type property is fixed to "0" and msgTime is the send time in
		// DateUtil.DATETIME_FORMAT.
		message.setProperty("msgType", "0");
		message.setType(Message.Type.chat);

		message.setProperty("msgTime", DateUtil.DATETIME_FORMAT.format(new Date()));
		// Sender and recipient are both addressed on the current connection's service name; the
		// recipient is a fixed account.
		message.setFrom(softApplication.getUserName() + "@" + XmppManager.connection.getServiceName());
		message.setTo("ckrlvsys@" + XmppManager.connection.getServiceName());

		return message;
	}

	/**
	 * 根据存放的内容写入到SD卡的TXT文本里
	 * 
	 * @param resultString
	 * @param filename
	 */
	public static void writeTextToSd(String resultString, String filename) {
		try {
			// Creates the folder under external storage if needed, then overwrites the file with
			// the text in the platform default charset; every exception is swallowed, so failures
			// are silent.
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/33kongtiao");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/33kongtiao", filename);
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(resultString.getBytes());
			outStream.flush();
			outStream.close();

		} catch (Exception e) {
		}
	}

	protected String getNickname(String nickname) {
		// Returns the first of exactly five "_and_"-separated parts; any other count, or no
		// separator, gives "".
		if (StringUtil.isNullOrEmpty(nickname)) {
			return "";
		}

		if (nickname.contains("_and_")) {
			// String.split drops trailing empty strings, so "a_and_b_and_c_and_d_and_" gives four
			// parts and therefore "".
			String[] splitArray = nickname.split("_and_");
			if (splitArray == null || splitArray.length != 5) {
				return "";
			}
			Log.i("IM", "splitArray[0]===" + splitArray[0]);
			return splitArray[0];
		}

		return "";
	}

	/**
	 * 功能：判断字符串是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// Null and empty are ruled out first, because the pattern below would match an empty
		// string.
		if (str == null || "".equals(str)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		// matches() needs the whole string to be ASCII digits: "0123" passes, while "-1", "1.5"
		// and " 1" fail.
		return pattern.matcher(str).matches();
	}

	public static String getClientId(Context contxt) {
		// Joins the telephony device id and the Wi-Fi MAC with its colons removed, using "-".
		TelephonyManager mTelephonyManager = (TelephonyManager) contxt.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		if (mTelephonyManager != null) {
			deviceId = mTelephonyManager.getDeviceId();
		}
		WifiManager wm = (WifiManager) contxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectionInfo = wm.getConnectionInfo();
		String macAddress = connectionInfo.getMacAddress();
		// A null device id becomes empty, so the result then starts with "-".
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId + "-" + macAddress.replace(":", "");
	}

	public static String getAccountId(String from) {
		String id_o = null;
		if (!StringUtil.isNullOrEmpty(from)) {
			// Takes the second "/"-separated segment, so "user@host/res" gives "res"; the input
			// needs text after the first separator. Null, empty or no separator gives null.
			if (from.contains(SPLIT_STR)) {
				id_o = from.split(SPLIT_STR)[1];
				// When that segment contains Constants.CKRLVAU, every occurrence of the literal
				// prefix text is removed.
				if (id_o.contains(Constants.CKRLVAU)) {
					id_o = id_o.replace("ckrlvau_", "");
				}
			}
		}
		return id_o;
	}

	public static String getAccountIdAT(String from) {
		String id_o = null;
		// Null or empty input gives null.
		if (StringUtil.isNullOrEmpty(from)) {
			return id_o;
		}
		if (from.contains("@")) {
			// Keeps the text before the first "@": "bob@server/res" gives "bob", and "@x" gives
			// "". Input without "@" is returned as it is.
			return from.split("\\@")[0];
		}
		return from;
	}

	public static boolean isPlatformHaier(SoftApplication softApplication) {
		// Exact, case-sensitive match on the app info vendor field; a null vendor gives false.
		return "haier".equals(softApplication.getAppInfo().vendor);
	}

	/**
	 * 获取七天日期
	 * 
	 * @return
	 */
	public static ArrayList<String> initXSevenDay() {
		ArrayList<String> xValues = new ArrayList<String>();
		Calendar mCalendar = Calendar.getInstance();
		int day_of_month = 0;
		int i = mCalendar.get(Calendar.MONTH) + 1;
		day_of_month = mCalendar.get(Calendar.DAY_OF_MONTH);

		// The calendar steps back before each read, so today is excluded. Inserting at index 0
		// puts the oldest of the seven days first, and Calendar rolls month and year at
		// boundaries.
		for (int j = 0; j < 7; j++) {
			mCalendar.add(Calendar.DATE, -1);
			int month = mCalendar.get(Calendar.MONTH) + 1;
			day_of_month = mCalendar.get(Calendar.DAY_OF_MONTH);
			xValues.add(0, StringUtil.addZreoIfLessThanTen(month) + SPLIT_STR + StringUtil.addZreoIfLessThanTen(day_of_month));
		}

		return xValues;
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static String getToday() {
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		
		int month = mCalendar.get(Calendar.MONTH) + 1;
		
		int day_of_month = mCalendar.get(Calendar.DAY_OF_MONTH);
		
		// Calendar months are 0-based, hence +1; year, month and day are joined with no separator.
		return (year + StringUtil.addZreoIfLessThanTen(month) + StringUtil.addZreoIfLessThanTen(day_of_month));
	}

	/**
	 * Separator used both to split account ids in getAccountId and to join month and day in
	 * initXSevenDay.
	 */
	public final static String SPLIT_STR = "/";

	/**
	 * 删除文件夹下所有文件
	 * 
	 * @param fileName
	 */
	public static void deletFile(String fileName) {
		// Null or empty paths are ignored.
		if (StringUtil.isNullOrEmpty(fileName)) {
			return;
		}
		File file = new File(fileName);
		if (file.exists()) {
			// Directories are walked recursively and only plain files are deleted, so the folder
			// tree itself remains.
			if (file.isDirectory()) {
				File[] listFiles = file.listFiles();
				for (int i = 0; i < listFiles.length; i++) {
					deletFile(listFiles[i].getAbsolutePath());
				}
			} else {
				file.delete();
			}
		}
	}

	/**
	 * 计算用电量超出的百分比
	 * 
	 * @param today
	 *            当天
	 * @param yestday
	 *            昨天
	 * @return
	 */
	public static float[] getPowerShowProgress(String today, String yestday) {
		// Two bar fractions, today then yesterday: the larger value maps to 1 and the smaller to
		// its ratio of the larger.
		float[] result = new float[2];

		float todayF = Float.parseFloat(today);
		float yestdayF = Float.parseFloat(yestday);

		// Rounds both to two decimals (DecimalFormat rounds half-even), so 0.004 becomes 0.00 and
		// counts as zero below.
		DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		todayF = Float.parseFloat(decimalFormat.format(todayF));
		yestdayF = Float.parseFloat(decimalFormat.format(yestdayF));

		// Both zero gives [0, 0]; if only one is zero, that side stays 0 and the other is 1.
		if (todayF == 0.00f && yestdayF == 0.00f) {
			return result;
		}

		if (todayF == 0.00f && yestdayF != 0.00f) {
			result[1] = 1.00f;
			return result;
		}

		if (todayF != 0.00f && yestdayF == 0.00f) {
			result[0] = 1.00f;
			return result;
		}

		if (todayF != 0.00f && yestdayF != 0.00f) {
			if (todayF == yestdayF) {
				result[0] = 1.00f;
				result[1] = 1.00f;
			} else if (todayF > yestdayF) {
				// Today 3.0 against yesterday 2.0 gives [1.0, 0.6667].
				result[0] = 1.00f;
				result[1] = yestdayF / todayF;
			} else {
				result[0] = todayF / yestdayF;
				result[1] = 1.00f;
			}
		}

		// Only this path logs; every zero case has already returned.
		LogUtil.log("result : " + result[0] + " - " + result[1]);
		return result;
	}

	/**
	 * 计算当天和昨天比值
	 * 
	 * @param today
	 * @param yestday
	 * @return
	 */
	public static int getPowerUpOrDown(String today, String yestday) {
		// Percent change of today over yesterday, cut toward zero by the int cast: 12 against 10
		// gives 20, and 9.95 against 10 gives 0. -1 is returned when either value is zero.
		int result = -1;
		float todayF = Float.parseFloat(today);
		float yestdayF = Float.parseFloat(yestday);

		if (todayF == 0.00f || yestdayF == 0.00f) {
			return result;
		}

		float resultF = (todayF - yestdayF) / yestdayF;

		result = (int) (resultF * 100.00f);
		return result;
	}

	/**
	 * Projects today's total from the use so far: result[0] = 1.10 × 24 × used / current hour, and
	 * result[1] is projected minus used. Using 5 at hour 10 gives 13.2 and 8.2.
	 */
	public static float[] getTodayPowerByNow(String todayNow) {
		float[] result = new float[2];
		if (StringUtil.isNullOrEmpty(todayNow)) {
			todayNow = "0.00";
		} else if (todayNow.length() > 4) {
			todayNow = String.format(Locale.US, "%.2f", Float.parseFloat(todayNow));
		}

		float todayNowF = Float.parseFloat(todayNow);

		Calendar instance = Calendar.getInstance();
		int hour_of_day = instance.get(Calendar.HOUR_OF_DAY);
		// Hour 0 counts as 24, so there is no division by zero, and just after midnight the
		// projection is 1.10 × used.
		if (hour_of_day == 0) {
			hour_of_day = HOUR_OF_ALL_DAY;
		}
		result[0] = ONE_DAY_POWER_COE * HOUR_OF_ALL_DAY * todayNowF / hour_of_day;

		// Formatting with "#0.00" and parsing back rounds to two decimals; the difference is
		// rounded the same way.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		String formatStr = decimalFormat.format(result[0]);

		if (StringUtil.isNullOrEmpty(formatStr)) {
			result[0] = 0.00f;
		} else {
			result[0] = Float.parseFloat(formatStr);
		}
		result[1] = result[0] - todayNowF;
		result[1] = Float.parseFloat(decimalFormat.format(result[1]));
		return result;
	}

	public static String[] getShowItems(Integer maxThred) {
		// Null or a value under 500 gives null.
		if (maxThred == null || maxThred < 500) {
			return null;
		}
		int onePiece = 500;
		StringBuilder sb = new StringBuilder();

		int currentThred = 0;
		// Steps in 500s until reaching at least maxThred, so the last label may exceed it: 1200
		// gives 500瓦, 1000瓦 and 1500瓦, while 1000 gives two labels.
		while (currentThred < maxThred) {
			currentThred += onePiece;
			if (currentThred == onePiece) {
				sb.append(currentThred + "瓦");
				continue;
			}
			sb.append("-" + currentThred + "瓦");
		}

		// Builds one "-"-joined string, then splits it back into the labels.
		String[] split = sb.toString().split("-");

		return split;
	}

	public static String getStringFromAsset(String fileName, Context context) {
		String value = "";
		try {
			// Reads the whole asset in 1 KB chunks into memory and decodes it as UTF-8; an
			// IOException gives "".
			InputStream open = context.getAssets().open(fileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while (true) {
				int len = open.read(buf);
				if (len == -1) {
					value = baos.toString("UTF-8");
					baos.close();
					open.close();
					return value;
				}
				baos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getDeviceEndRadomNum() {
		Random r = new Random();
		// nextInt(64533) gives 0 to 64532, so the value is 1001 to 65533. Values under 10000 get a
		// leading zero, so every result has five digits: 1001 becomes "01001".
		int nextInt = r.nextInt(64533) + 1001;
		return (nextInt < 10000 ? ("0" + nextInt) : ("" + nextInt));
	}

	/**
	 * 将秒转换成x小时x分钟x秒
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String secondTransToHour(String timeStr) {
		String time = "";
		if (StringUtil.isNotNull(timeStr)) {
			// Non-numeric text makes parseInt throw. 3725 gives 1小时2分钟5秒, 3600 gives 1小时, and 0
			// gives "".
			int timeInt = Integer.parseInt(timeStr);
			int hour = timeInt / 3600;
			int minute = timeInt % 3600 / 60;
			int second = timeInt % 3600 % 60;
			StringBuilder sb = new StringBuilder();
			if (hour > 0) {
				sb.append(hour + "小时");
			}
			if (minute > 0) {
				sb.append(minute + "分钟");
			}
			if (second > 0) {
				sb.append(second + "秒");
			}
			time = sb.toString();
		}
		return time;
	}

	public static void savePrivateFiles(Context context, String fileName,
			String content) {
		// Does nothing without an SD card. The file goes into the jsonCache directory from
		// SDcardUtil and is overwritten as UTF-8; getPrivateFile reads it back.
		if (!SDcardUtil.isHasSdcard()) {
			return;
		}
		File file,dir;
		FileOutputStream output = null;
		try {
			String path = SDcardUtil.getFileCacheDirectory("jsonCache");
			dir = new File(path);
			if (!dir.exists()) {
				boolean mkdirs = dir.mkdirs();
				// If the directory cannot be created, nothing is written.
				if(!mkdirs){
					return;
				}
			}

			file = new File(dir,fileName);
			output = new FileOutputStream(file);
			output.write(content.getBytes("UTF-8"));
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream whether or not writing failed; errors are only
			// printed.
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getPrivateFile(Context context, String fileName) {
		// Gives null when there is no card, directory or file, or when reading fails, so callers
		// must tell null from real content.
		String result = null;
		FileInputStream openFileInput = null;
		if (!SDcardUtil.isHasSdcard()) {
			return result;
		}
		try {
			String path = SDcardUtil.getFileCacheDirectory("jsonCache");
			File dir = new File(path);

			if (!dir.exists()) {
				return result;
			}

			File file = new File(dir,fileName);
			if (!file.exists()) {
				return result;
			}

			openFileInput = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = -1;
			byte[] buff = new byte[512];
			while ((len = openFileInput.read(buff)) != -1) {
				bos.write(buff, 0, len);
				bos.flush();
			}
			byte[] byteResult = bos.toByteArray();
			result = new String(byteResult, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (openFileInput != null) {
				try {
					openFileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public static void parseSpeech(HashMap<String, String> map,
			String speechContent) {
		StringBuffer ret = new StringBuffer();
		try {
			// One recognition chunk: "sn" is its key, "ws" lists words, and the first "cw"
			// candidate's "w" of each word is concatenated.
			JSONObject parseObject = JSONObject.parseObject(speechContent);
			String sn = parseObject.getString("sn");
			JSONArray words = parseObject.getJSONArray("ws");
			for (int i = 0; i < words.size(); i++) {
				// 转写结果词，默认使用第一个结果
				ret.append(words.getJSONObject(i).getJSONArray("cw")
						.getJSONObject(0).getString("w"));
			}
			// The put comes last, so malformed input leaves the map untouched; a chunk with an
			// existing sn replaces the earlier text.
			map.put(sn, ret.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cached base URL; it is null until getServerAddr or setServerAddr first runs.
	 */
	private static String SERVER_ADDR = null;

	public static String getServerAddr() {
		// Built only when empty; calling setServerAddr again rebuilds it after the preferences
		// change.
		if (StringUtil.isNullOrEmpty(SERVER_ADDR)) {
			setServerAddr();
		}

		return SERVER_ADDR;
	}

	public static void setServerAddr() {
		SharedPrefHelper sharedp = SharedPrefHelper.getInstance();
		String serverAddress = sharedp.getServerAddress();
		if("".equals(serverAddress)){
			serverAddress = SoftApplication.instance.getAppInfo().chakongserverAddress;
		}
		String serverAddressPort = sharedp.getServerAddressPort();
		if("".equals(serverAddressPort)){
			serverAddressPort = SoftApplication.instance.getAppInfo().server_port;
		}
		SERVER_ADDR = "http://" + serverAddress + ":" + serverAddressPort + "/pyapp";
	}
	
	public static void queryFamily(Context context) {
		final CoreServiceHanlder mCoreServiceHanlder = CoreServiceHanlder.getInstance();
		
		// One-shot listener: once a binder arrives, it runs queryFamily and unregisters itself. It
		// is registered before getCoreBind is called, so it is in place for that bind.
		BinderListener binderListener = new BinderListener() {
			@Override
			public void bindSucced(IBinder service, String binderId) {
				CoreServiceBinder sericcreCoreBind = (CoreServiceBinder) service;
				sericcreCoreBind.queryFamily();
				mCoreServiceHanlder.unregistCallBack(this);
			}
		};
		mCoreServiceHanlder.registCallBack(binderListener);
		mCoreServiceHanlder.getCoreBind();
	}
	
	public static void queryFamily() {
		CoreServiceHanlder mCoreServiceHanlder = CoreServiceHanlder.getInstance();
		// Uses only an existing binder and does nothing when none is bound, unlike the overload
		// above.
		CoreServiceBinder mCoreBind = mCoreServiceHanlder.getCoreBind();
		if(mCoreBind != null) {
			mCoreBind.queryFamily();
		}
	}
	

	public static String getDate() {
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}

	public static String getRefreshDate() {
		return DateUtil.COMPACT_MINUTE_FORMAT.format(new Date());
	}

    /**
     * Display labels; each index pairs with the minute count at the same index in itemsTime, so
     * the two arrays must keep the same length and order.
     */
    private static String[] items = { "5分钟", "10分钟", "15分钟", "20分钟",
        "25分钟", "30分钟", "35分钟", "40分钟", "45分钟", "50分钟", "55分钟", "60分钟",
        "一个半小时", "两个小时", "两个半小时", "三个小时", "三个半小时", "四个小时", "四个半小时",
        "五个小时", "五个半小时", "六个小时", "六个半小时", "七个小时", "七个半小时", "八个小时",
        "八个半小时", "九个小时", "九个半小时", "十个小时", "十个半小时", "十一个小时", "十一个半小时",
        "十二个小时" };

    private static String[] itemsTime = { "5", "10", "15", "20",
        "25", "30", "35", "40", "45", "50", "55", "60",
        "90", "120", "150", "180", "210", "240", "270",
        "300", "330", "360", "390", "420", "450", "480",
        "510", "540", "570", "600", "630", "660", "690",
        "720" };

	/**
	 * Exact label lookup: "一个半小时" sits at index 12 and gives 90. An unknown label gives 0.
	 */
	public static int pairMinuteNum(String timeStr) {
		String time = "0";
		for (int i = 0; i < items.length; i++) {
			String temp = items[i];
			if (temp.equals(timeStr)) {
				time = itemsTime[i];
				break;
			}
		}
		return Integer.parseInt(time);
	}

	public static String getCurrentTime_yyyyMMddHHmmss() {
		Calendar calendar = Calendar.getInstance(DateUtil.LOCALE_CHINA);
		Date time = calendar.getTime();
		return DateUtil.COMPACT_DATETIME_FORMAT.format(time);
	}

	/**
	 * 判断时间在今天执行还是明天执行：时间未过则今天执行，已过则明天执行
	 * 
	 * @param stime
	 *            时间，例如 11:41
	 * @return 执行时间的timestamp
	 */

	public static String checkExetime(String stime) {
		// Builds today's date with stime (hours:minutes) plus ":00" and compares it with now. If
		// now is at least one second past it, tomorrow's date is used.
		// SimpleUtil.string2Timestamp3 then converts the text; any failure gives "".
		String exeTime = "";
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);

		int momth = c.get(Calendar.MONTH) + 1;

		int day = c.get(Calendar.DAY_OF_MONTH);

		long currentTimeStamp = c.getTime().getTime();

		try {
			String time = year + "-" + momth + "-" + day + " " + stime + ":00";
			SimpleDateFormat sDateFormat1 = DateUtil.DATETIME_FORMAT;
			Date date1 = sDateFormat1.parse(time);
			long sendTimeStamp = date1.getTime();

			// At 11:42 the time "11:41" moves to tomorrow, while "11:43" stays today.
			if (currentTimeStamp - sendTimeStamp >= 1000) {
				c.add(Calendar.DATE, +1);
				year = c.get(Calendar.YEAR);
				momth = c.get(Calendar.MONTH) + 1;
				day = c.get(Calendar.DAY_OF_MONTH);
				time = year + "-" + momth + "-" + day + " " + stime + ":00";
			}

			exeTime = SimpleUtil.string2Timestamp3(time);
			LogUtil.log("currentTimeStamp : " + currentTimeStamp);
			LogUtil.log("sendTimeStamp : " + sendTimeStamp);
			LogUtil.log("diff : " + (currentTimeStamp - sendTimeStamp));
		} catch (Exception e) {
		}
		return exeTime;
	}

	public static void setSpanExecu(String str, TextView tv, Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// 绝对大小（参数上下文，参数字体大小）
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_large));

		// 设置字体大小（绝对值,单位：像素），包含起始位置，不包含终止位置
		ssb.setSpan(ass, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_small));

		ssb.setSpan(ass2, 3, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(ssb);
	}

	public static String mergeString(String... str) {
		// Joins the arguments in order; no arguments give "", and a null element adds "null".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length; i++) {
			sb.append(str[i]);
		}
		return sb.toString();
	}

	public static String getCurrentState(String state, String area) {
		// A null state is treated as empty.
		if (state == null) {
			state = "";
		}
		// Appends area unless the state already ends with it, then keeps the last three
		// characters: "ab" + "12" gives "b12". A state that already ends with area is returned
		// unchanged, whatever its length.
		if (!state.endsWith(area)) {
			String result = state+area;
			int length = result.length();
			if(length>3){
				result = result.substring(length - 3, length);
			}
			return result;
		}
		return state;
	}

	public static HashMap<String, String> getPrice(Context context) {

		HashMap<String, String> priceMap = new HashMap<String, String>();

		// Copies each top-level key of the stored price JSON, with its value read through
		// getString; nothing stored gives an empty map, and parse errors propagate.
		String content = SharedPrefHelper.getInstance().getPriceInfo();

		if (StringUtil.isNotNull(content)) {
			JSONObject parseObject = JSONObject.parseObject(content);
			Set<String> keySet = parseObject.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String next = iterator.next();
				String price = parseObject.getString(next);
				priceMap.put(next, price);
			}
			return priceMap;
		}

		return priceMap;
	}

	public static JSONObject getCommonRequest(String cmd, String userId,
			String userName, String devid) {
		// Base request with fixed keys; wifiMAC and IMGroup are left empty, and the overload below
		// fills in wifiMAC.
		JSONObject jb = new JSONObject();
		jb.put("CMD", cmd);
		jb.put("wifiMAC", "");
		jb.put("sender", userId);
		jb.put("userName", userName);
		jb.put("IMGroup", "");
		jb.put("devID", devid);
		return jb;
	}
	
	public static JSONObject getCommonRequest(String cmd, String userId,
			String userName, String devid, String wifiMac) {
		JSONObject jb = new JSONObject();
		jb.put("CMD", cmd);
		jb.put("wifiMAC", wifiMac);
		jb.put("sender", userId);
		jb.put("userName", userName);
		jb.put("IMGroup", "");
		jb.put("devID", devid);
		return jb;
	}

	/**
	 * Time of the last accepted click, shared by all callers.
	 */
	private static long lastItemClickTime = 0;

	/**
	 * 判断是否可以点击
	 * 
	 * @return
	 */
	public static boolean canClickItem() {
		boolean canClick = false;
		long currentTimeMillis = System.currentTimeMillis();
		// Rejected taps do not restart the window: accepted at 0 ms, a tap at 800 ms is refused,
		// and a tap at 1001 ms is accepted.
		if (currentTimeMillis - lastItemClickTime > 1000) {
			canClick = true;
			lastItemClickTime = System.currentTimeMillis();
		}
		return canClick;
	}

}
