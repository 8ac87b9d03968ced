/*
 * Handles a successful reply from the server reachability check by vetting the connected Wi-Fi
 * before binding starts. The connection's SSID is matched against the latest scan results to learn
 * band and encryption. Then 5 GHz networks, non-WPA security, Chinese characters in SSID or
 * password and hidden networks are each rejected with a dialog. Only a network that passes every
 * check closes the waiting dialog and opens BoundActivity.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.eldario.common.util.AppLog;

import com.android.volley.Response;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.progress.SsidUtil;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

final class ConnectionResponseListener implements Response.Listener {
    final WifiSetting setting;

    ConnectionResponseListener(WifiSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onResponse(Object response) {
        // The status code is only logged; any successful response leads to the checks below.
        Integer status = (Integer) response;
        AppLog.infoWithTag(getClass(), "response : " + status);

        WifiManager wifiService = (WifiManager) setting.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiService.getConnectionInfo();
        String curSsid = SsidUtil.normalize(info.getSSID());
        ScanResult curScanResult = null;
        List<ScanResult> scanResults = wifiService.getScanResults();
        // There is no break, so when several scan entries share the SSID the last one wins.
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            if (result != null) {
                String rSsid = SsidUtil.normalize(result.SSID);
                if (curSsid.equals(rSsid)) {
                    curScanResult = result;
                }
            }
        }

        // If the SSID is absent from the scan results, curScanResult stays null and both the band
        // and the encryption checks are skipped.
        if (curScanResult != null && !RequestHelper.isIn24GHzBand(curScanResult.frequency)) {
            setting.showProgressDialog("当前wifi为5G信号，无法进行绑定。请将wifi信号修改为2.4G后重试。");
        } else {
            if (curScanResult != null) {
                String passQuality = curScanResult.capabilities;
                // Any capabilities string mentioning WPA passes, WPA2 included; networks lacking
                // it, such as open ones, get the dialog and stop here.
                if (passQuality.contains("WPA2") || passQuality.contains("WPA")) {

                } else {
                    setting.showProgressDialog("当前路由器加密方式不支持，请改为WPA2或者WPA加密方式后重试！");
                    return;
                }
            }

            String pwd = setting.wifi_pwd.getText().toString().trim();
            if (RequestHelper.containsChinese(curSsid) || (RequestHelper.containsChinese(pwd))) {
                setting.showProgressDialog("wifi名称和密码中不能包含中文字符，请修改后重试。");
            } else {
                if (info.getHiddenSSID()) {
                    setting.showProgressDialog("不支持隐藏wifi模式，请将wifi设置为非隐藏模式后重试。");
                } else {
                    WifiManager.calculateSignalLevel(info.getRssi(), 3);
                    setting.dismissWaitingDialog();
                    // The SSID comes from setting.wifiInfo[0], which clickNext overwrote with the
                    // on-screen SSID, while the password is re-read from the field.
                    setting.startActivity(BoundActivity.createIntent(setting, 2, setting.wifiInfo[0], pwd));

                }
            }
        }
    }
}
