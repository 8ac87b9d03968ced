/*
 * Feeds Wi-Fi broadcasts into the setup screen: Wi-Fi being disabled marks it off, and the
 * supplicant reaching COMPLETED marks it connected, which makes updateWifiState read the new
 * connection.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {
    final WifiSetting setting;

    WifiStateReceiver(WifiSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // Enabling and other states are ignored; the screen waits for the supplicant to finish
            // connecting.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                setting.updateWifiState(false);
            }
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                || intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
        } else if (intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
            SupplicantState supState = intent.getParcelableExtra("newState");
            if (SupplicantState.COMPLETED.equals(supState)) {
                setting.updateWifiState(true);
            }
        } else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
        }
    }
}
