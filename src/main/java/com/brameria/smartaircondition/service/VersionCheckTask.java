/*
 * Asks the server for the latest app version and compares it with the build number 2016040102 sent
 * in the request. When the reply has code A5B0, a higher version and a URL, it posts event 0 and
 * passes the dialog to upgradeHandler through UpdateNoteShower. Otherwise it posts a string
 * resource saying that the network is unavailable or that the app is current.
 */
package com.brameria.smartaircondition.service;

import android.os.Build;

import cn.eldario.common.response.CheckAppVersionResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.home.parser.CheckAppVersionParser;

final class VersionCheckTask implements Runnable {
    final SmartConditionCoreService service;

    VersionCheckTask(SmartConditionCoreService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        json.put("CMD", "A5A0");
        json.put("sender", "910107");
        json.put("version", Integer.valueOf(2016040102));
        json.put("vendor", "");
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("appVersion", "3.0.12");
        String result = NetworkClient.post(json.toJSONString());
        if (TextUtil.isBlank(result)) {
            SmartConditionCoreService.postCodeEvent(R.string.network_is_not_available);
        } else {
            CheckAppVersionResponse appVersion = new CheckAppVersionParser().parseCheckAppVersion(result);
            if ("A5B0".equals(appVersion.RTN)) {
                int version = Integer.parseInt(appVersion.version);
                String apkUrl = appVersion.url;
                // The check is strictly greater than, so an equal server version counts as
                // current. With a higher version but a null URL, no event is posted at all.
                if (2016040102 < version) {
                    if (apkUrl != null) {
                        SmartConditionCoreService.postCodeEvent(0);
                        service.upgradeHandler.post(new UpdateNoteShower(this, apkUrl, appVersion));
                    }
                } else {
                    SmartConditionCoreService.postCodeEvent(R.string._n_current_app_is_new);
                }
            } else {
                SmartConditionCoreService.postCodeEvent(R.string._n_current_app_is_new);
            }
        }
    }
}
