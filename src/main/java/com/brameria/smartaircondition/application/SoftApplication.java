/*
 * Holds process-wide state for the app and starts the libraries and services the rest of the app
 * relies on. onCreate publishes the object as the static instance, so code that reads
 * SoftApplication.instance (such as CommandMapper's static initializer) finds it once onCreate has
 * begun. The login, session, chat and device fields are plain values that other code reads and
 * writes through accessors. The cached UserInfo is static and is refreshed from AppPreferences on
 * every getUserInfo call; logout clears it.
 */
package com.brameria.smartaircondition.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.eldario.common.bean.UserInfo;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.AppLog;

import com.facebook.stetho.Stetho;
import com.iflytek.cloud.SpeechUtility;
import com.brameria.smartaircondition.action.AirActionStatistical;
import com.brameria.smartaircondition.bluetooth.BluetoothUtil;
import com.brameria.smartaircondition.crash.CrashHandler;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.receiver.RestartServiceReceiver;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SoftApplication extends Application {
    private String imei;

    /**
     * 登录的用户名,为空时取当前账号
     */
    public String userName;
    private String currentUserId;
    private String currentChatId;
    private String currentGroupId;
    /**
     * Shared by all callers. getUserInfo creates it lazily and logout resets it to null, so the
     * next getUserInfo call builds a fresh object.
     */
    private static UserInfo userInfo;

    private String userPassword;
    private String sessionId;
    /**
     * Boxed Booleans start false, but the setters accept null; isLoggedIn and isOnline then return
     * null, and unboxing that value throws.
     */
    private Boolean loggedIn = false;
    private Boolean online = false;
    private List<Message> messageQueue;
    private List<Message> unreadMessages;
    /**
     * Null until onCreate runs, so static code that reads it must not run before the Application
     * is created.
     */
    public static SoftApplication instance;
    private String serverAddress;
    private String deviceMac;
    private List<String> deviceList;
    private String token;
    /**
     * Non-null exactly while the receiver is registered; both registerRestartReceiver and
     * unregisterRestartReceiver use it to ignore repeated calls.
     */
    private BroadcastReceiver restartReceiver;
    private String phoneNumber;
    /** 模式设置的设备类别: "1" 开关, "2" 红外 */
    private String modeType;
    /**
     * Reset to 0 by logout.
     */
    public long sessionStartTime = 0;
    /**
     * 页面进入或按键点击的时间, 供操作统计使用
     */
    public long action_start_time;

    /**
     * Returns the same static object on every call and overwrites user_id and user_name from
     * AppPreferences each time, so a caller holding an earlier reference also sees the new values.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null)
            userInfo = new UserInfo();
        userInfo.user_id = AppPreferences.getInstance().getUserId();
        userInfo.user_name = AppPreferences.getInstance().getCurrentAccount();
        return userInfo;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean isOnline() {
        return online;
    }

    public void setMessageQueue(List<Message> messageQueue) {
        this.messageQueue = messageQueue;
    }

    public List<Message> getMessageQueue() {
        return messageQueue;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    /**
     * When userName is blank, reads the stored current account and caches it in userName so later
     * calls skip the preference read; if the stored account is also blank, it is read again on the
     * next call.
     */
    public String getUserName() {
        if(TextUtil.isBlank(userName)){
            userName = AppPreferences.getInstance().getCurrentAccount();
        }
        return userName;
    }


    public String getUserPassword() {
        return userPassword;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off AppLog output for the whole process.
        AppLog.enabled = false;
        // Set before the steps below so that anything they reach through SoftApplication.instance
        // sees this object.
        instance = this;

        SpeechUtility.createUtility(SoftApplication.this,"appid=" + "YOUR_IFLYTEK_APP_ID");
        //获取IMEI
        TelephonyManager tm = (TelephonyManager) instance
                .getSystemService(TELEPHONY_SERVICE);
        // Stays empty when no TelephonyManager is available; the statistics module is initialised
        // with whatever identifier was obtained.
        String IMEI = "";
        if (tm != null) {
            IMEI = tm.getDeviceId();
        }
        AirActionStatistical.initAtatistical(SoftApplication.this, IMEI);

        registerRestartReceiver();

        //初始化蓝牙
        BluetoothUtil.saveBluetoothState();

        //开始连接聊天服务
        ChatServiceConnector.getInstance().bind(this);

        // The core service is bound after the chat service, and both use the application context.
        CoreServiceConnector.getInstance().bind(this);

        //定位服务
        LocationService.getInstance().setContext(this);

        Stetho.initializeWithDefaults(SoftApplication.this);
        // 全局捕获未处理异常
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed here so uncaught exceptions from any later code in the process go to
        // CrashHandler.
        crashHandler.init(SoftApplication.this);

        // Analytics setup: encrypted logs, no automatic activity duration tracking, debug output
        // off, then a fetch of the online configuration.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * The null check means a second call does nothing while a receiver is registered. The filter
     * takes connectivity changes, the per-minute ACTION_TIME_TICK broadcast and the app's own
     * "com.action.repeat" action, at the highest priority value.
     */
    public void registerRestartReceiver() {
        if (restartReceiver == null) {
            restartReceiver = new RestartServiceReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction("com.action.repeat");
            intentFilter.setPriority(Integer.MAX_VALUE);

            registerReceiver(restartReceiver, intentFilter);
        }
    }

    /**
     * Clears the field after unregistering so that registerRestartReceiver can register a new
     * receiver later; calling it when nothing is registered does nothing.
     */
    public void unregisterRestartReceiver() {
        if (restartReceiver != null) {
            unregisterReceiver(restartReceiver);
            restartReceiver = null;
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getModeType() {
        return modeType;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Clears only the static UserInfo, the session start time and the stored flag written through
     * setStoredB; token, sessionId, loggedIn and the other fields keep their values.
     */
    public void logout() {
        userInfo = null;
        sessionStartTime = 0;
        AppPreferences.getInstance().setStoredB(false);
    }

    public void setUnreadMessages(List<Message> unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public List<Message> getUnreadMessages() {
        return unreadMessages;
    }

    /**
     * The server settings the app runs with, read from AppPreferences on each call.
     */
    public AppInfo getAppInfo() {
        AppPreferences.getInstance();
        AppInfo appInfo = new AppInfo();
        appInfo.chakongserverAddress = AppPreferences.getSerip();
        appInfo.server_port = AppPreferences.getSerport();
        return appInfo;
    }

    /**
     * Separate from getAppInfo's address: returns only what setServerAddress stored, and null
     * until that is called.
     */
    public String getServerAddress() {
        return this.serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;

    }

    public void setCurrentChatId(String currentChatId) {
        this.currentChatId = currentChatId;
    }

    public String getCurrentChatId() {
        return currentChatId;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

}
