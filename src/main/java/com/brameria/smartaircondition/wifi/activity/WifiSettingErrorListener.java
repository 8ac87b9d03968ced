/*
 * Volley error callback for the Wi-Fi setting screen: it logs the failed response and asks the
 * owning WifiSetting to show a progress dialog carrying a fixed message.
 */
package com.brameria.smartaircondition.wifi.activity;

import cn.eldario.common.util.AppLog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * wifi配置页面，错误回调监听
 */
final class WifiSettingErrorListener implements ErrorListener {
    final WifiSetting setting;
    WifiSettingErrorListener(WifiSetting setting){
        this.setting = setting;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        AppLog.infoWithTag(getClass(),"error response : "+error);
        this.setting.showProgressDialog("\u5f53\u524d\u7f51\u7edc\u65e0\u5916\u7f51\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\u3002");
    }
    
}
