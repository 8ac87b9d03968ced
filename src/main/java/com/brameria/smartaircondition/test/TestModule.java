/*
 * Instrumentation test case whose methods call app utilities (the action DAO, date formats, short
 * IDs, power comparison, time conversion, string merging, distance) and log the results. None of
 * them asserts, so each passes unless an exception escapes.
 */
package com.brameria.smartaircondition.test;

import android.annotation.SuppressLint;
import android.test.AndroidTestCase;

import com.brameria.smartaircondition.action.ActionDao;
import com.brameria.smartaircondition.chat.util.ShareUtil;
import com.brameria.smartaircondition.util.CommonUtil;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class TestModule extends AndroidTestCase {

	/**
	 * 删除数据
	 */
	public void testDelet() {
		ActionDao actionDao = new ActionDao(getContext());
		actionDao.deletAction("1418783731505", "375646");
	}

	public void testSubstr() {
		String address = "http://203.0.113.10:80/pyapp";
		// The input is 28 characters; substring(7, 19) drops the 7-character scheme prefix and the
		// 9-character ":80/pyapp" suffix, leaving only the host part.
		LogUtil.e(address.substring(7, address.length() - 9));
	}

	/**
	 * 时间转换测试
	 */
	public void testTimeTranslate() {
		String toTime = "20150121155633";

		SimpleDateFormat from = DateUtil.COMPACT_DATETIME_FORMAT;
		SimpleDateFormat to = DateUtil.DATETIME_FORMAT;
		try {
			// Parses with the compact 14-digit form and prints with the display form; a
			// ParseException is only printed, so the test still passes.
			Date toDate = from.parse(toTime);
			toTime = to.format(toDate);
			LogUtil.log("time : " + toTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取短的唯一id
	 */
	public void testSecret() {
		String result = ShareUtil.generateShortUuid();
		LogUtil.log(">>>>>>>>>>>" + result + "<<<<<<<<<<<<<<<<");
	}

	/**
	 * 耗电量升降比较
	 */
	public void testPower() {
		String value1 = "0.122";
		String value2 = "0.372";
		// Called with the same pair in both orders so the two logged results can be compared.
		int result = CommonUtil.getPowerUpOrDown(value1, value2);
		LogUtil.log("result : " + result);

		value1 = "0.372";
		value2 = "0.122";
		result = CommonUtil.getPowerUpOrDown(value1, value2);
		LogUtil.log("result : " + result);
	}

	public void testCalendar() {
		// HOUR_OF_DAY is the 24-hour field, 0 to 23.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		LogUtil.log("hour : " + hour);
	}

	public void testMath() {
		LogUtil.log(0 + "");
	}

	public void testMinute() {
		String timeStr = "7201";

		// 7201 seconds is 2 hours and 1 second, just past a whole hour.
		String transResult = CommonUtil.secondTransToHour(timeStr);
		LogUtil.log("转换结果 ： " + transResult);
	}

	public void testRandom() {

		ArrayList<String> deviceIdList = new ArrayList<String>();
		HashMap<String, Integer> mapper = new HashMap<String, Integer>();
		// A value already in deviceIdList counts as a repeat: its second occurrence stores 1 and
		// its third stores 2, so only values seen three or more times are logged.
		for (int i = 0; i < 5000; i++) {
			String deviceId = CommonUtil.getDeviceEndRadomNum();
			if (deviceIdList.contains(deviceId)) {
				Integer count = mapper.get(deviceId);
				if (count == null) {
					count = 1;
				} else {
					count += 1;
				}
				mapper.put(deviceId, count);
			}
			deviceIdList.add(deviceId);
		}
		for (Map.Entry<String, Integer> entry : mapper.entrySet()) {
			String key = entry.getKey();
			Integer value = entry.getValue();
			if (value > 1) {
				LogUtil.log(key + " -- " + value);
			}
		}
	}

	public void testPrivateFile() {
		Calendar monthFromDateMax = Calendar.getInstance(Locale.CHINA);
		// Takes the time 15 minutes from now and logs it in the compact form.
		monthFromDateMax.add(Calendar.MINUTE, 15);
		Date monthFromDateDateMax = monthFromDateMax.getTime();
		String time = DateUtil.COMPACT_DATETIME_FORMAT.format(monthFromDateDateMax);
		LogUtil.log("time : " + time);
	}

	public void testMergeString() {
		String targetString = CommonUtil.mergeString("select count(*) from ", "fence", " where ",
				"user_id", " = ? and ", "dev_id", " = ?");
		LogUtil.e("mergeString : " + targetString);
	}

	public void testFormat() {
		String format = "%.2f";
		String numStr = "12.30948";
		String result = String.format(format, numStr);
		LogUtil.log(" ----------- format -----------" + result);
	}

	public void testPosition() {
		double longitude = 116.333199;
		double latitude1 = 39.984361;
		double latitude2 = 39.97452;
		double latitude3 = 39.98463;

		// The second point differs from the first by about 0.0052 in longitude and 0.0098 in
		// latitude, the third by only 0.00011 and 0.00027, giving a far case and a near case.
		double dist1 = CommonUtil.cacuDistance(longitude, latitude1, 116.338366, latitude2);
		double dist2 = CommonUtil.cacuDistance(longitude, latitude1, 116.333309, latitude3);
		LogUtil.log("dist1 : " + dist1 + "    --    dist2 : " + dist2);

	}
}
