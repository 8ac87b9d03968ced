/*
 * Fetches the user's family device list from the server, mirrors it into the local database and
 * preferences, and then tells the app through local broadcasts. A blank reply or the A0B2 result
 * code counts as failure and sends the fail action. Any other reply is stored. Every path resets
 * the service's family-query running state through resetFamilyQueryRunning, and the success path
 * also records the update time in AppPreferences.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import cn.eldario.common.bean.FamilyInfo;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.parser.FamilyInfoParser;
import cn.eldario.common.response.FamilyInfoResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

final class FamilyQueryTask implements Runnable {
    final SmartConditionCoreService service;

    FamilyQueryTask(SmartConditionCoreService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.getApplicationContext();
        String json = RequestHelper.buildRequestJson(service.getApplicationContext(), "A0A0", null).toJSONString();
        String message = NetworkClient.post(json);
        FamilyInfoResponse familyResponse;
        // A blank body means the post returned nothing usable, so parsing is not attempted.
        if (TextUtil.isBlank(message)) {
            SmartConditionCoreService.resetFamilyQueryRunning(service);
            LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(new Intent("com.action.query.family.fail"));
        } else {
            familyResponse = new FamilyInfoParser().parse(message);
            if ("A0B2".equals((familyResponse).RTN)) {
                SmartConditionCoreService.resetFamilyQueryRunning(service);
                LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(new Intent("com.action.query.family.fail"));
            } else {
                List<FamilyInfo> list = familyResponse.familyInfos;
                List<FamilyInfoDevice> devices = new ArrayList();
                AppPreferences.getInstance();
                SQLiteDatabase db = ChatDatabaseHelper.getInstance(service.getApplicationContext()).getWritableDatabase();
                // A non-null list replaces the user's stored unite panels, and the old rows are
                // deleted first so devices that are gone do not remain; a null list clears both
                // device tables instead.
                if (list != null) {
                    UniteDeviceDao.deleteByUserId(db, AppPreferences.getUserId());
                    // Flattens the devices of all families into one list, skipping null families
                    // and null or empty device arrays.
                    for (FamilyInfo info : list) {
                        if (info != null) {
                            ArrayList<FamilyInfoDevice> array = info.device;
                            if (array != null && array.size() > 0) {
                                for (FamilyInfoDevice device : info.device) {
                                    devices.add(device);
                                }
                            }
                        }
                    }
                    JSONObject latitude;
                    // The stored device-type JSON maps each devID to a "devTypeID&infraTypeID"
                    // string. It is merged rather than rebuilt, so existing entries keep their
                    // values.
                    String d = AppPreferences.getInstance().getDeviceTypeJson();
                    if (TextUtil.isBlank(d)) {
                        latitude = new JSONObject();
                    } else {
                        latitude = JSONObject.parseObject(d);
                    }
                    for (int i = 0; i < devices.size(); i++) {
                        FamilyInfoDevice device1 = (FamilyInfoDevice) devices.get(i);
                        AppPreferences.getInstance();
                        UniteDeviceDao.savePanels(db, AppPreferences.getUserId(), device1.devID, device1.getUniteList());
                        // Only devices without an entry get one, taken from the first panel of
                        // their unite list; for example, type IDs "12" and "3" are stored as
                        // "12&3".
                        if (TextUtil.isBlank(latitude.getString(device1.devID))) {
                            FamilyPanelBean panelBean = (FamilyPanelBean) device1.getUniteList().get(0);
                            latitude.put(device1.devID, String.format("%s&%s", new Object[]{panelBean.getDevTypeID(), panelBean.getInfraTypeID()}));
                        }
                    }
                    AppPreferences.getInstance().setDeviceTypeJson(latitude.toJSONString());
                    // Device rows are written after their panels and type entries, under the
                    // logged-in user's user_id.
                    ChatDatabaseHelper.saveFamilyDevices(db, "", SoftApplication.getUserInfo().user_id, devices);
                } else {
                    ChatDatabaseHelper.deleteFamilyDevices(db, SoftApplication.getUserInfo().user_id);
                    UniteDeviceDao.deleteByUserId(db, AppPreferences.getUserId());
                }
                // The same success action is broadcast whether the list was stored or cleared.
                LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(new Intent("com.action.query.family"));
                SmartConditionCoreService.resetFamilyQueryRunning(service);
                AppPreferences.setFamilyInfoLastUpdateTime(System.currentTimeMillis());
            }
        }
    }
}
