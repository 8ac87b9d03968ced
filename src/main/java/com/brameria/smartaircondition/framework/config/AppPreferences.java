/*
 * Keeps the app's settings in one private SharedPreferences file named APPLICATION_SP, covering
 * login and account data, server and IM addresses, notification switches, update times and
 * counters. Every accessor except isShowGuide is static and uses the shared static preferences
 * field. Only the private constructor assigns that field, so getInstance must have been called
 * once before any accessor, or the accessor meets a null reference. Each setter writes one key
 * with apply(), which updates the in-memory values at once and saves to disk in the background;
 * each getter gives its own default for a missing key.
 */
package com.brameria.smartaircondition.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.xmpp.XmppManager;

/**
 * App preference
 * 
 */
public final class AppPreferences {

	/**
	 * Lazily created singleton; getInstance is synchronized, so simultaneous first calls still
	 * build only one object.
	 */
	private static AppPreferences instance = null;
	/**
	 * Static handle used by every accessor; it stays null until the first getInstance call.
	 */
	private static SharedPreferences preferences = null;

	/**
	 * The guide counts as shown until hideGuide stores false, because a missing key defaults to
	 * true.
	 */
	public final boolean isShowGuide() {
		boolean showGuide = preferences.getBoolean("ShowGuide", true);
		AppLog.infoWithTag(getClass(), "showGuide : " + showGuide);
		return showGuide;
	}

	public static void hideGuide() {
		preferences.edit().putBoolean("ShowGuide", false).apply();
	}

	private AppPreferences() {
		// Reassigns the static field; getInstance makes sure this runs only once.
		preferences = SoftApplication.instance.getSharedPreferences(
				"APPLICATION_SP", Context.MODE_PRIVATE);
	}

	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}

		return instance;
	}

	public static void setLoginFirst(Boolean status) {
		preferences.edit().putBoolean("loginfirst", status).apply();
	}

	public static void setWifiSelected(Boolean status) {
		preferences.edit().putBoolean("wifiisselected", status).apply();
	}

	public static void setSelected(Boolean status) {
		preferences.edit().putBoolean("isselected", status).apply();
	}

	public static Boolean getSelected() {
		return preferences.getBoolean("isselected", false);
	}

	public static Boolean getWifiSelected() {
		// Defaults to true, while getSelected defaults to false.
		return preferences.getBoolean("wifiisselected", true);
	}

	public static void setPhoneNumber(String phoneNumber) {
		preferences.edit().putString("phoneNumber", phoneNumber).apply();
	}

	public static void setUserId(String userId) {
		preferences.edit().putString("userId", userId).apply();
	}

	public static void setSerip(String seip) {
		preferences.edit().putString("SERIP", seip).apply();
	}

	public static void setSerport(String seport) {
		preferences.edit().putString("SERPORT", seport).apply();
	}

	public static void setImip(String imip) {
		preferences.edit().putString("IMIP", imip).apply();
	}

	public static void setImport(int improt) {
		preferences.edit().putInt("IMPORT", improt).apply();
	}

	/**
	 * Stores only the password length, which getPasswordMask reads back.
	 */
	public static void setPlen(int plen) {
		preferences.edit().putInt("plen", plen).apply();
	}

	public static void setCurrentAccount(String currentAccount) {
		preferences.edit().putString("CurrentAccount", currentAccount).apply();
	}

	public static void setTimestamp(String times1) {
		preferences.edit().putString("timestamp", times1).apply();
	}

	public static void setPassword(String password) {
		preferences.edit().putString("password", password).apply();
	}

	public static String getPasswordMask() {
		// A value of 0, whether stored or missing, gives null instead of an empty mask.
		int passwordLength = preferences.getInt("plen", 0);

		if (passwordLength == 0)
		{
			return null;
		}
		else
		{
			String passwordMask = "AAAAAAAAAAAAAAAAAA";
			// Returns that many characters of the fixed 18-character string, e.g. plen 6 gives six
			// characters; a stored length above 18 or below 0 makes substring throw
			// StringIndexOutOfBoundsException.
			return passwordMask.substring(0, passwordLength);
		}
	}

	/**
	 * 记录电价值
	 */
	public static void setElecPrice(String price) {
		preferences.edit().putString("elecPrice", price).apply();
	}

	public static String getElecPrice() {
		return preferences.getString("elecPrice", "");
	}

	public static String getPhoneNumber() {
		return preferences.getString("phoneNumber", "");
	}

	public static String getUserId() {
		return preferences.getString("userId", "");
	}

	public static String getSerip() {
		String ip = "";
		// When DeviceConfig.enabled is set, a missing key gives an empty string; otherwise a
		// built-in server host is the default.
		if (DeviceConfig.enabled)
			ip = preferences.getString("SERIP", "");
		else
			ip = preferences.getString("SERIP", "203.0.113.10");
		return ip;
	}

	public static String getSerport() {
		return preferences.getString("SERPORT", "80");
	}

	public static String getImip() {
		String ip = "";
		// Follows the same rule as getSerip, with XmppManager.serverHost as the fallback.
		if (DeviceConfig.enabled)
			ip = preferences.getString("IMIP", "");
		else
			ip = preferences.getString("IMIP", XmppManager.serverHost);
		return ip;
	}

	public static int getImport() {
		int port = preferences.getInt("IMPORT", XmppManager.serverPort);
		// A stored -1 is treated like a missing key and replaced by XmppManager.serverPort.
		port = port == -1 ? XmppManager.serverPort : port;
		return port;
	}

	public static String getCurrentAccount() {
		return preferences.getString("CurrentAccount", "");
	}

	public static String getTimestamp() {
		// Returns the string "-1" when no timestamp has been saved.
		return preferences.getString("timestamp", "-1");
	}

	public static String getPassword() {
		return preferences.getString("password", "");
	}

	public static void setCurrentPassword(String CurrentPassword) {
		preferences.edit().putString("CurrentPassword", CurrentPassword)
				.apply();
	}

	/**
	 * 以 JSON 保存用户名及其密钥
	 */
	public static void setSecret(String user_id, String k) {
		// Only one user/secret pair is kept: each call replaces the whole JSON under key "secret",
		// e.g. {"username":"u1","secret":"k1"}.
		JSONObject json = new JSONObject();

		json.put("username", user_id);
		json.put("secret", k);
		preferences.edit().putString("secret", json.toJSONString()).apply();
	}

	public static String getCurrentPassword() {
		return preferences.getString("CurrentPassword", "");
	}

	public static String getSecret(String username) {
		String secret = "";
		String rst = preferences.getString("secret", "");
		if (TextUtil.isNotBlank(rst)) {
			JSONObject json = JSONObject.parseObject(rst);
			// The secret is returned only when the stored username equals the argument; otherwise,
			// or when nothing is stored, the result is the empty string.
			if (json.getString("username").equals(username))
				secret = json.getString("secret");
		}

		return secret;
	}

	public static void setStoredA(String A) {
		preferences.edit().putString("a", A).apply();
	}

	public static String getStoredA() {
		return preferences.getString("a", "");
	}

	public static void setStoredB(boolean B) {
		preferences.edit().putBoolean("b", B).apply();
	}

	public static boolean isStoredB() {
		return preferences.getBoolean("b", false);
	}

	public static void setBeDisturb(boolean beDisturb) {
		preferences.edit().putBoolean("BeDisturb", beDisturb).apply();
	}

	public static boolean isVoiceReminder() {
		return preferences.getBoolean("voiceReminder", true);
	}

	public static boolean isVibrationReminder() {
		return preferences.getBoolean("vibrationReminder", true);
	}

	public static boolean isBeDisturb() {
		return preferences.getBoolean("BeDisturb", true);
	}

	public static void setNeedLogShow(boolean flag) {
		preferences.edit().putBoolean("NeedLogShow", flag)
				.apply();
	}

	public static boolean isNeedLogShow() {
		return preferences.getBoolean("NeedLogShow", false);
	}

	public static boolean isNeedSLogShow(){
		return preferences.getBoolean("NeedSLogShow", false);
	}
	
	public static void setNeedSLogShow(boolean flag){
		preferences.edit().putBoolean("NeedSLogShow", flag).apply();
	}
	
	public static void setFamilyInfoLastUpdateTime(long time) {
		preferences.edit().putLong("FamilyInfoLastUpdateTime", time)
				.apply();
	}

	public static long getFamilyInfoLastUpdateTime() {
		// Returns 0 when no update time has been stored.
		return preferences.getLong("FamilyInfoLastUpdateTime", 0);
	}
	
	public static void setDeviceInfoUpdateTime(long time) {
		preferences.edit().putLong("DeviceInfoUpdateTime", time)
				.apply();
	}

	public static long getDeviceInfoUpdateTime() {
		return preferences.getLong("DeviceInfoUpdateTime", 0);
	}
	

	public static void setNetState(int state) {
		preferences.edit().putInt("netState", state).apply();
	}

	public static int getNetState() {
		// Returns -1 when no network state has been stored.
		return preferences.getInt("netState", -1);
	}
	
	public static boolean isGettingFriendList() {
		return preferences.getBoolean("isGettingFriendList", false);
		
	}
	
	//是否需要刷新Friend状态
	public static void setNeedFreshFriend(){
		// Always stores true; isNeedFreshFriend reads it back with false as the default.
		preferences.edit().putBoolean("NeedFreshFriend", true).apply();
	}
	
	public static boolean isNeedFreshFriend(){
		return preferences.getBoolean("NeedFreshFriend", false);
		
	}
	
	public static long getEnterPowerTimes()
	{
		return preferences.getLong("EnterPowerTimes", 0);
	}
	
	public static void incrementEnterPowerTimes()
	{
		// Read, increment, then write: a missing count starts at 0, so the first call stores 1.
		long i = getEnterPowerTimes();
		++ i;
		preferences.edit().putLong("EnterPowerTimes", i).apply();
	}
	
	public static void setBluetoothOpen(boolean isOpen) {
		preferences.edit().putBoolean("isBluetoothOpen", isOpen).apply();
	}

	public static boolean isBluetoothOpen() {
		return preferences.getBoolean("isBluetoothOpen", false);
	}

	/**
	 * 设备ID到"类型&红外类型"的JSON映射
	 */
	public static void setDeviceTypeJson(String json) {
		// The JSON is stored as plain text, with no parsing or checking here.
		preferences.edit().putString("DeviceTypeJson", json).apply();
	}

	public static String getDeviceTypeJson() {
		// Returns the empty string when nothing has been saved.
		return preferences.getString("DeviceTypeJson", "");
	}

}
