/*
 * Holds one shared lookup table that maps page names and button keys to the short code strings
 * stored in action rows. The single instance is built when the class loads, and its constructor
 * fills both maps once. getButtonActionValue reads the button map and builds codes for temperature
 * keys by joining a one-digit prefix with the number taken from the key.
 */
package com.brameria.smartaircondition.action;

import java.util.HashMap;

public class ActionMapUtil {
	public final static String PAGE_ACTION_IN = "1";
	public final static String PAGE_ACTION_OUT = "0";
	public final static String BUTTON_ACTION = "3";


	/**
	 * This is created once, when the class initializes, so getInstance always returns the same
	 * object.
	 */
	private static ActionMapUtil mActionMapUtil = new ActionMapUtil();
	/**
	 * Both maps are public, mutable and not synchronized, so a change made by any caller is seen
	 * by all callers of getInstance.
	 */
	public HashMap<String, String> actionPageMap = new HashMap<String, String>();
	public HashMap<String, String> actionButtonMap = new HashMap<String, String>();

	public static ActionMapUtil getInstance() {
		return mActionMapUtil;
	}
	

	private ActionMapUtil() {
		initAllMap();
	}
	
	private void initAllMap(){
		// Page codes are three-digit strings, and no page here is mapped to "012".
		actionPageMap.put("LoginActivity", "001");
		actionPageMap.put("Regist", "002");
		actionPageMap.put("ForgotPsw", "003");
		actionPageMap.put("HomeActivity", "004");
		actionPageMap.put("ChatDeviceActivity", "005"); // 设备
		actionPageMap.put("ChatActivity", "006"); // 单人对话模式下
		actionPageMap.put("GroupChatActivity", "007"); // 群组对话模式下
		actionPageMap.put("SingleChatSettingActivity", "008");
		actionPageMap.put("GroupChatSettingActivity", "009");
		actionPageMap.put("ModelActivity", "010");
		actionPageMap.put("TimingActivity", "011");
		actionPageMap.put("WifiSetting", "013");
		actionPageMap.put("StatisticalActivity", "014");
		actionPageMap.put("SetDeviceActivity", "015");
		actionPageMap.put("UHomeLogin", "016"); // 友空间登录页面
		actionPageMap.put("BluetoothActivity", "017");
		actionPageMap.put("GuideActivityFir", "018");
		actionPageMap.put("GuideActivityS", "019");
		actionPageMap.put("GuideActivityT", "020");
		actionPageMap.put("GuideActivityFor", "021");
		actionPageMap.put("HistoryPowerDisplayActivity", "022");

		// Button codes are three-digit strings, except the two temperature prefixes. Those are
		// single digits that getButtonActionValue extends with the set temperature.
		actionButtonMap.put("device_send", "001"); // 列表添加设备按钮
		actionButtonMap.put("device_KG", "002"); // 设备开关
		actionButtonMap.put("device_KG_AIR", "003");// online_status 判断开关 此按钮空调开关状态
		actionButtonMap.put("device_temp", "004"); // 点击温度
		actionButtonMap.put("device_windspeed", "005"); // 风速
		actionButtonMap.put("device_windoption", "006"); // 风向
		actionButtonMap.put("device_timing", "007"); // 定时
		actionButtonMap.put("device_model", "008"); // 模式
		actionButtonMap.put("device_model_auto", "009");// 模式选择
		actionButtonMap.put("device_model_cold", "010");
		actionButtonMap.put("device_model_hot", "011");
		actionButtonMap.put("device_model_wet", "012");
		actionButtonMap.put("device_model_wind", "013");
		/** 单人设置UI */
		actionButtonMap.put("device_timing_air", "014"); // 设置定时开关
		
		/** 单人 pannel 控件 */
		actionButtonMap.put("device_tempAdd_", "0");
		actionButtonMap.put("device_wind_auto", "033");
		actionButtonMap.put("device_wind_small", "034");
		actionButtonMap.put("device_wind_middle", "035");
		actionButtonMap.put("device_wind_big", "036");
		actionButtonMap.put("device_windoption_auto", "037");
		actionButtonMap.put("device_windoption_ver", "038");
		actionButtonMap.put("device_windoption_oblique", "039");
		actionButtonMap.put("device_windoption_hor", "040");

		/** 群组页面UI 按钮映射 */
		// GroupChatActivity
		actionButtonMap.put("group_device_send", "041"); // 列表添加设备按钮
		actionButtonMap.put("group_device_KG_AIR", "042"); // 群组界面的 开关
		actionButtonMap.put("group_device_KG", "043"); // 通过左上角点击开
		// Two keys with the auto suffixes 0 and 1 give two separate codes, 044 and 048, for group
		// mode.
		actionButtonMap.put("group_device_model_auto0", "044");
		actionButtonMap.put("group_device_model_cold", "045");
		actionButtonMap.put("group_device_model_hot", "046");
		actionButtonMap.put("group_device_model_wet", "047");
		actionButtonMap.put("group_device_model_auto1", "048");

		actionButtonMap.put("group_device_wind_auto", "049");
		actionButtonMap.put("group_device_wind_small", "050");
		actionButtonMap.put("group_device_wind_middle", "051");
		actionButtonMap.put("group_device_wind_big", "052");
		actionButtonMap.put("group_device_windoption_auto", "053");
		actionButtonMap.put("group_device_windoption_ver", "054");
		actionButtonMap.put("group_device_windoption_oblique", "055");
		actionButtonMap.put("group_device_windoption_hor", "056");

		actionButtonMap.put("set_device_type", "057"); // 判断操作哪里的空调 单人 or 群组

		/** 统计 */
		actionButtonMap.put("device_history", "058"); // 类型：切换

		/** 群组 增加温度按钮 */
		actionButtonMap.put("group_device_tempAdd_", "1");
	}

	public String getButtonActionValue(String buttonKey) {
		String buttonValue ="";
		// A null key returns an empty string. A key that is not in the map returns null from
		// HashMap.get, so callers can get either value.
		if (buttonKey!=null) {
			// A temperature key appends its third underscore part to the prefix code, for example
			// "device_tempAdd_26" gives "026". The group key splits into group, device, tempAdd and
			// the number, so its fourth part is appended, for example "group_device_tempAdd_26" gives "126".
			if (buttonKey.startsWith("device_tempAdd_")) {
				buttonValue = actionButtonMap.get("device_tempAdd_")+ buttonKey.split("_")[2];
			} else if (buttonKey.startsWith("group_device_tempAdd_")) {
				buttonValue = actionButtonMap.get("group_device_tempAdd_")+ buttonKey.split("_")[3];
			} else {
				buttonValue = actionButtonMap.get(buttonKey);
			}
		}
		return buttonValue;
	}

}
