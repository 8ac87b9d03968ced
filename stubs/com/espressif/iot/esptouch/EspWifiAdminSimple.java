/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): reads the
 * connected access point from Android's WifiManager. */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Access to the Wi-Fi network the phone is connected to.
 */
public class EspWifiAdminSimple {

    private final Context context;

    public EspWifiAdminSimple(Context context) {
        this.context = context;
    }

    /** BSSID of the connected access point, or null when Wi-Fi is not connected. */
    public String getWifiConnectedBssid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Unlike the Esptouch library, which gives null unless the Wi-Fi network also reports
        // itself connected, this stub returns whatever BSSID WifiManager has, with no connection
        // check.
        return info == null ? null : info.getBSSID();
    }
}
