/*
 * Process-wide singleton wrapping the system WifiManager, used to switch Wi-Fi on and read the
 * access point BSSID.
 */
package cn.eldario.common.util.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtil {

    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    @SuppressWarnings("unused")
    private Context context;

    private static WifiUtil instance;

    private WifiUtil(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Connection info is captured once here, so getBssid reports the connection at first
        // construction, not the current one.
        wifiInfo = wifiManager.getConnectionInfo();
        this.context = context;
    }

    public static WifiUtil getInstance(Context context) {
        // Lazy creation without synchronization; the Context of the first call is kept and later
        // contexts are ignored.
        if (instance == null) {
            instance = new WifiUtil(context);
        }
        return instance;
    }

    /** 通过WifiManager打开Wifi */
    public final void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /** 获取路由信息 */
    public final String getBssid() {
        String bssid = wifiInfo == null ? "NULL" : wifiInfo.getBSSID();
        return bssid;
    }
}
