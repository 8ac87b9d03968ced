/*
 * Lazily created singleton that keeps app settings and session values in one private
 * SharedPreferences file, exposed as a setter and getter per key. Each setter writes its single
 * key and commits it synchronously, and most getters return a fixed default when the key is
 * absent. A few getters compute more: the IM address and port fall back to XmppManager values,
 * getSerialNum advances and saves a counter on every read, the show-password getters return a
 * placeholder of a stored length, and the share secret is kept as JSON bound to one username.
 */
package com.brameria.smartaircondition.framework.spfs;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

public class SharedPrefHelper {

    /**
     * Name of the preferences file that every key in this class is read from and written to.
     */
    private static final String SP_FILE_NAME = "APPLICATION_SP";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String LATITUDE = "LATITUDE";
    /**
     * Static, yet assigned only in the private constructor, so it stays null until getInstance has
     * run once; every accessor below dereferences it and so depends on that first call.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPrefHelper sharedPrefHelper = null;

    /**
     * Synchronized so that concurrent first calls cannot each build an instance; afterwards the
     * same object is returned every time.
     */
    public static synchronized SharedPrefHelper getInstance() {
        if (sharedPrefHelper == null)
            sharedPrefHelper = new SharedPrefHelper();
        return sharedPrefHelper;
    }

    /**
     * SoftApplication.instance must be set before the first getInstance call.
     */
    private SharedPrefHelper() {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = SoftApplication.instance.getSharedPreferences(SP_FILE_NAME, Activity.MODE_PRIVATE);
    }

    public void setPhoneNumber(String phoneNumber) {
        // commit() writes to disk synchronously on the calling thread and its returned success
        // flag is not checked; every setter in this class follows the same pattern.
        sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
    }

    public String getPhoneNumber() {
        // Returns an empty string, not null, when no number has been stored.
        return sharedPreferences.getString("phoneNumber", "");
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString("password", password).commit();
    }

    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    public void setCurrentAccount(String acount) {
        // Kept under its own key, independent of the phoneNumber and password entries above, so
        // setting one never changes the other.
        sharedPreferences.edit().putString("CurrentAccount", acount).commit();
    }

    public String getCurrentAccount() {
        return sharedPreferences.getString("CurrentAccount", "");
    }

    public void setCurrentPassword(String password) {
        sharedPreferences.edit().putString("CurrentPassword", password).commit();
    }

    public String getCurrentPassword() {
        return sharedPreferences.getString("CurrentPassword", "");
    }

    public void setRememberAccount(boolean bool) {
        sharedPreferences.edit().putBoolean("rememberAccount", bool).commit();
    }

    public boolean isRememberAccount() {
        return sharedPreferences.getBoolean("rememberAccount", false);
    }

    public void setLongitude(String longitude) {
        sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
    }

    public String getLongitude() {
        return sharedPreferences.getString(LONGITUDE, "");
    }

    public void setLatitude(String latitude) {
        sharedPreferences.edit().putString(LATITUDE, latitude).commit();
    }

    public String getLatitude() {
        return sharedPreferences.getString(LATITUDE, "");
    }

    public void setNotFirstLogin(boolean bool) {
        sharedPreferences.edit().putBoolean("notFirstLogin", bool).commit();
    }

    public boolean isNotFirstLogin() {
        return sharedPreferences.getBoolean("notFirstLogin", false);
    }

    public void setVoiceReminder(boolean isChecked) {
        sharedPreferences.edit().putBoolean("voiceReminder", isChecked).commit();
    }

    public boolean getVoiceReminder() {
        // Voice and vibration reminders read as enabled until explicitly turned off.
        return sharedPreferences.getBoolean("voiceReminder", true);
    }

    public void setVibrationReminder(boolean isChecked) {
        sharedPreferences.edit().putBoolean("vibrationReminder", isChecked).commit();
    }

    public boolean getVibrationReminder() {
        return sharedPreferences.getBoolean("vibrationReminder", true);
    }

    public void setAutoLogin(boolean isChecked) {
        sharedPreferences.edit().putBoolean("autoLogin", isChecked).commit();
    }

    public boolean isAutoLogin() {
        return sharedPreferences.getBoolean("autoLogin", false);
    }

    public void setCurrentNetState(int netState) {
        sharedPreferences.edit().putInt("netState", netState).commit();
    }

    public int getCurrentNetState() {
        // -1 marks that no network state has been stored yet.
        return sharedPreferences.getInt("netState", -1);
    }

    public void setOpenFireUserState(int netState) {
        sharedPreferences.edit().putInt("OpenFireUserState", netState).commit();
    }

    public int getOpenFireUserState() {
        return sharedPreferences.getInt("OpenFireUserState", 0);
    }

    // 获取好友列表
    public void setIsGettingFriendList(boolean isGettingFriendList) {
        sharedPreferences.edit().putBoolean("isGettingFriendList", isGettingFriendList).commit();
    }

    public boolean isGettingFriendList() {
        return sharedPreferences.getBoolean("isGettingFriendList", false);
    }

    // 退出程序
    public void setIsQuitApp(boolean quit) {
        sharedPreferences.edit().putBoolean("quit", quit).commit();
    }

    public boolean isQuitApp() {
        // Defaults to true, so before the first setIsQuitApp call the app reads as having quit.
        return sharedPreferences.getBoolean("quit", true);
    }

    // 是否从推送过来的
    public void setIsFromTuiSong(boolean tuisong) {
        sharedPreferences.edit().putBoolean("tuisong", tuisong).commit();
    }

    public boolean IsFromTuiSong() {
        return sharedPreferences.getBoolean("tuisong", false);
    }

    // 主页的当前页面
    public void setCurrentTab(int current) {
        sharedPreferences.edit().putInt("current_tab", current).commit();
    }

    public int getCurrentTab() {
        return sharedPreferences.getInt("current_tab", 0);
    }

    // 推送类型
    public void setTuiSongType(String type) {
        sharedPreferences.edit().putString("tuisong_type", type).commit();
    }

    public String getTuiSongType() {
        return sharedPreferences.getString("tuisong_type", "");
    }

    // 联系人请求需要的时间
    public void setLastRequestTime(String timestamp) {
        sharedPreferences.edit().putString("timestamp", timestamp).commit();
    }

    public String getLastRequestTime() {
        // The default is the string "-1", not an empty string, when no time is stored.
        return sharedPreferences.getString("timestamp", "-1");
    }

    public Boolean getIschecked() {
        return sharedPreferences.getBoolean("isselected", false);
    }

    public void setIschecked(Boolean ischecked) {
        // putBoolean takes a primitive, so a null Boolean argument is unboxed and throws
        // NullPointerException; the same holds for the other Boolean setters.
        sharedPreferences.edit().putBoolean("isselected", ischecked).commit();
    }

    public int getChatdevice_modelnum() {
        return sharedPreferences.getInt("modelnum", 0);
    }

    public void setChatdevice_modelnum(int chatdevice_modelnum) {
        sharedPreferences.edit().putInt("modelnum", chatdevice_modelnum).commit();
    }

    public Boolean getWifiischecked() {
        // Unlike most flags here, this one defaults to true.
        return sharedPreferences.getBoolean("wifiisselected", true);
    }

    public void setWifiischecked(Boolean wifiischecked) {
        sharedPreferences.edit().putBoolean("wifiisselected", wifiischecked).commit();
    }

    public Boolean getIsLoginFirest() {
        return sharedPreferences.getBoolean("loginfirst", false);
    }

    public void setIsLoginFirest(Boolean isloginfirest) {
        sharedPreferences.edit().putBoolean("loginfirst", isloginfirest).commit();
    }

    public Boolean getIsShowImage1Firest() {
        return sharedPreferences.getBoolean("showimage1", true);
    }

    public void setIsShowImage1Firest(Boolean isloginfirest) {
        sharedPreferences.edit().putBoolean("showimage1", isloginfirest).commit();
    }

    public Boolean getIsShowImage2Firest() {
        return sharedPreferences.getBoolean("showimage2", true);
    }

    public void setIsShowImage2Firest(Boolean isloginfirest) {
        sharedPreferences.edit().putBoolean("showimage2", isloginfirest).commit();
    }

    public int getOldVersionCode() {
        return sharedPreferences.getInt("oldversion", 0);
    }

    public void setOldVersionCode(int oldvcode) {
        sharedPreferences.edit().putInt("oldversion", oldvcode).commit();
    }

    public int getTime_minute() {
        // Defaults to 10 when no value is stored.
        return sharedPreferences.getInt("time_minute", 10);
    }

    public void setTime_minute(int time_minute) {
        sharedPreferences.edit().putInt("time_minute", time_minute).commit();
    }

    public void setSingleChatSetting_ZhiDing(Boolean iszhiding) {
        sharedPreferences.edit().putBoolean("singlechatsetting_zhiding", iszhiding).commit();
    }

    public Boolean getSingleChatSetting_ZhiDing() {
        return sharedPreferences.getBoolean("singlechatsetting_zhiding", false);
    }

    public void setSingleChatSetting_MianDaRao(Boolean ismiandarao) {
        sharedPreferences.edit().putBoolean("singlechatsetting_miandarao", ismiandarao).commit();
    }

    public Boolean getSingleChatSetting_MianDaRao() {
        return sharedPreferences.getBoolean("singlechatsetting_miandarao", false);
    }

    public void setWifiPageHide(Boolean isHided) {
        sharedPreferences.edit().putBoolean("wifi_is_hided", isHided).commit();
    }

    public Boolean getWifiPageHided() {
        return sharedPreferences.getBoolean("wifi_is_hided", false);
    }

    // 设置服务器
    public void setIMAddress(String ip) {
        sharedPreferences.edit().putString("IMIP", ip).commit();
    }

    /**
     * Falls back to XmppManager.serverHost both when the key is absent and when an empty
     * string was stored.
     */
    public String getIMAddress() {
    	String returnStr = sharedPreferences.getString("IMIP",
				XmppManager.serverHost);
		if (StringUtil.isNullOrEmpty(returnStr))
			return XmppManager.serverHost;
		return returnStr;
    }

    public void setIMAddressPort(int port) {
        sharedPreferences.edit().putInt("IMPORT", port).commit();
    }

    /**
     * A stored -1 is also treated as unset and mapped to XmppManager.serverPort.
     */
    public int getIMAddressPort() {
    	 int port = sharedPreferences.getInt("IMPORT",
				XmppManager.serverPort);
		if (port == -1)
			return XmppManager.serverPort;
		return port;
    }

    public void setServerAddress(String ip) {
        sharedPreferences.edit().putString("SERIP", ip).commit();
    }

    public String getServerAddress() {
        // Unlike getIMAddress there is no fallback host; an empty string comes back when nothing
        // is stored.
        String returnStr = sharedPreferences.getString("SERIP", "");
        return returnStr;
    }

    public void setServerAddressPort(String port) {
        // The server port is kept as a String, unlike the IM port, which is stored with putInt.
        sharedPreferences.edit().putString("SERPORT", port).commit();
    }

    public String getServerAddressPort() {
        String returnStr = sharedPreferences.getString("SERPORT", "");
        return returnStr;
    }

    public void setNeedLogShow(boolean isChecked) {
        sharedPreferences.edit().putBoolean("NeedLogShow", isChecked).commit();
    }

    public boolean isNeedLogShow() {
        return sharedPreferences.getBoolean("NeedLogShow", false);
    }

    public void setNeedSLogShow(boolean isChecked) {
        sharedPreferences.edit().putBoolean("NeedSLogShow", isChecked).commit();
    }

    public boolean isNeedSLogShow() {
        return sharedPreferences.getBoolean("NeedSLogShow", false);
    }

    public void setUserId(String userid) {
        sharedPreferences.edit().putString("userId", userid).commit();
    }

    /**
     * @return userId
     */
    public String getUserId() {
        return sharedPreferences.getString("userId", "");
    }

    public void setSeriaNum(int seriaNum) {
        // Writes the raw counter that getSerialNum advances; setting it to n makes the next serial
        // n + 1.
        sharedPreferences.edit().putInt("seriaNum", seriaNum).commit();
    }

    /**
     * @return seriaNum
     */
    public String getSerialNum() {
        // Reads the counter (default 1) and adds one, then persists it before formatting, so every
        // call yields a new value; the first call on a fresh install returns 000002.
        int num = sharedPreferences.getInt("seriaNum", 1) + 1;
        setSeriaNum(num);
        String numStr = "000000" + num;
        // Left-pads with zeros and keeps the last six characters: 42 becomes "00000042" then
        // "000042"; past 999999 only the low six digits remain, so 1000000 gives "000000".
        return numStr.substring(numStr.length() - 6, numStr.length());
    }

    public void setUHomeName(String UHomeName) {
        sharedPreferences.edit().putString("UHomeName", UHomeName).commit();
    }

    public String getUHomeName() {
        return sharedPreferences.getString("UHomeName", "");
    }

    public void setUHomePsw(String UHomePsw) {
        sharedPreferences.edit().putString("UHomePsw", UHomePsw).commit();
    }

    public String getUHomePsw() {
        return sharedPreferences.getString("UHomePsw", "");
    }

    public void setUhomeChecked(boolean UhomeChecked) {
        sharedPreferences.edit().putBoolean("UhomeChecked", UhomeChecked).commit();
    }

    public boolean getUhomeChecked() {
        return sharedPreferences.getBoolean("UhomeChecked", false);
    }

    /**
     * Builds a masked placeholder from a stored length only: with Uhomeplen 4 it returns "AAAA"; a
     * length of 0 or no stored value returns null, and a length beyond the literal's size or below
     * zero makes substring throw StringIndexOutOfBoundsException.
     */
    public String getUHomeShowPwd() {
        String Pwd = "AAAAAAAAAAAAAAAAAA";
        int index = sharedPreferences.getInt("Uhomeplen", 0);
        if (index == 0)
            return null;
        return Pwd.substring(0, index);
    }

    public void setUHomeShowPwd(int plen) {
        // Stores only the length used by getUHomeShowPwd, not any password text.
        sharedPreferences.edit().putInt("Uhomeplen", plen).commit();
    }

    /**
     * Same placeholder scheme as getUHomeShowPwd, but driven by the separate plen key.
     */
    public String getShowPwd() {
        String Pwd = "AAAAAAAAAAAAAAAAAA";
        int index = sharedPreferences.getInt("plen", 0);
        if (index == 0)
            return null;
        return Pwd.substring(0, index);
    }

    public void setShowPwd(int plen) {
        sharedPreferences.edit().putInt("plen", plen).commit();
    }

    public void setShowGuide(boolean isNeedShow) {
        sharedPreferences.edit().putBoolean("ShowGuide", isNeedShow).commit();
    }

    public boolean isShowGuide() {
        // The guide is shown by default until setShowGuide(false) is stored.
        return sharedPreferences.getBoolean("ShowGuide", true);
    }

    public void setNeedFreshFriend(boolean isNeedFreshFriend) {
        sharedPreferences.edit().putBoolean("NeedFreshFriend", isNeedFreshFriend).commit();
    }

    public boolean isNeedFreshFriend() {
        return sharedPreferences.getBoolean("NeedFreshFriend", false);
    }

    // 设置分享的secret
    public void setShareSecret(String username, String secret) {
        // The username and secret are stored together as one JSON string under a single key, so a
        // new call replaces the pair saved for any previous username.
        JSONObject obj = new JSONObject();
        obj.put("username", username);
        obj.put("secret", secret);
        sharedPreferences.edit().putString("secret", obj.toJSONString()).commit();
    }

    public String getShareSecret(String username) {
        String returnStr = "";
        String secretStr = sharedPreferences.getString("secret", "");
        // The stored JSON is parsed only when StringUtil.isNotNull accepts the raw string;
        // otherwise the empty default is returned.
        if (StringUtil.isNotNull(secretStr)) {
            JSONObject parseObject = JSONObject.parseObject(secretStr);
            String username_bef = parseObject.getString("username");
            // The secret is returned only for the username it was saved with; any other username
            // gets an empty string.
            if (username_bef.equals(username)) {
                returnStr = parseObject.getString("secret");
            }
        }
        return returnStr;
    }

    public void setRequestUpdateTime(long currentTimeMillis) {
        sharedPreferences.edit().putLong("DeviceInfoUpdateTime", currentTimeMillis).commit();
    }

    public long getRequestUpdateTime() {

        // 0L is returned until a time has been stored.
        return sharedPreferences.getLong("DeviceInfoUpdateTime", 0L);
    }

    // 设置蓝牙状态
    public void setBluetoothStatues(boolean isOpen) {
        sharedPreferences.edit().putBoolean("isBluetoothOpen", isOpen).commit();
    }

    public boolean isBluetoothStatues() {
        return sharedPreferences.getBoolean("isBluetoothOpen", false);
    }

    // 保存主题
    public void saveTheme(int theme) {
        sharedPreferences.edit().putInt("theme", theme).commit();
    }

    public int getTheme() {
        // The stored value is a style resource id; with none stored, the id of R.style.AppThemeOne
        // is returned.
        return sharedPreferences.getInt("theme", R.style.AppThemeOne);
    }

    // 保存登录状态
    public void setLogin(boolean isLogin) {
        sharedPreferences.edit().putBoolean("login", isLogin).commit();
    }

    public boolean isLogin() {
        return sharedPreferences.getBoolean("login", false);
    }

    // 保存电费信息
    public void savePriceInfo(String priceInfoStr) {
        sharedPreferences.edit().putString("elecPrice", priceInfoStr).commit();
    }

    public String getPriceInfo() {
        return sharedPreferences.getString("elecPrice", "");
    }

    // 保存系统消息的更新时间
    public void saveLastUpdateTimeForSystemMsg(long time) {
        sharedPreferences.edit().putLong("LastUpdateTimeForSystemMsg", time).commit();
    }

    public long getLastUpdateTimeForSystemMsg() {
        // Both the system-message and family-info timestamps default to 0L when unset.
        return sharedPreferences.getLong("LastUpdateTimeForSystemMsg", 0L);
    }

    public void setFamilyInfoLastUpdateTime(long time) {
        sharedPreferences.edit().putLong("FamilyInfoLastUpdateTime", time).commit();
    }

    public long getFamilyInfoLastUpdateTime() {
        return sharedPreferences.getLong("FamilyInfoLastUpdateTime", 0L);
    }

}
