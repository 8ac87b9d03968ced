/*
 * Completes a binding. It registers an account named by the device ID and drops the current XMPP
 * connection. Then it either hands over to the polling timer (message 12) or submits the family
 * record itself, with the optional location and the Wi-Fi BSSID. Any exception along the way,
 * including a null device ID, ends in reportPairFailure.
 */
package com.brameria.smartaircondition.bluetooth;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.wifi.WifiUtil;

/**
 * 位置上报任务：为新设备注册IM账号，再带上位置提交家庭信息；
 * 设备ID不是15位或仍需定位时改为轮询服务器，等设备自己上线。
 */
final class LocationReportTask implements Runnable {
    final BoundActivity activity;
    final AMapLocation location;

    LocationReportTask(BoundActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void run() {
        String devId = activity.deviceId;
        try {
            // The device ID is passed as both arguments; a null ID throws here or at the length
            // check below and reaches the catch block.
            BoundActivity.registerDevice(devId, devId);
            // 注册用的是当前连接，注册后断开，绑定完成后重新连接
            XmppManager.disconnectDefault();
            if (activity.needsLocation || devId.length() != 15) {
                activity.timeoutHandler.sendEmptyMessage(12);// 开始轮询
                return;
            }
            // Drops any poll already queued, so the timer stops querying once the record is
            // submitted on this path.
            activity.timeoutHandler.removeMessages(12);
            // 设备名：新插控 + 设备ID后4位
            String devName = "新插控" + devId.substring(devId.length() - 4);
            // For account u1 and an ID ending in 1234, the names are "u1的家庭" and "新插控1234".
            String familyName = AppPreferences.getCurrentAccount() + "的家庭";
            String lng = null;
            String lat = null;
            String city = null;
            String area = null;
            // Without a fix the four location values stay null and are passed to addFamilyInfo as
            // null.
            if (location != null) {
                lng = location.getLongitude() + "";
                lat = location.getLatitude() + "";
                city = location.getCity();
                area = location.getDistrict();
            }
            String wifiMac = WifiUtil.getInstance(activity.getApplicationContext()).getBssid();
            activity.addFamilyInfo(wifiMac, devId, devName, familyName, lng, lat, city, area);
            // The same two steps QueryResponseListener takes when polling finds the device.
            RequestHelper.connectAndStartService();
            activity.onBluetoothStepDone();
        } catch (Exception e) {
            AppLog.info("report location failed: " + e);
            activity.reportPairFailure();
        }
    }
}
