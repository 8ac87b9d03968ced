/*
 * Replaces the stored linked-device panels for this user and device with the list from the server.
 * It then hands that list to the device info and the controller panel and hides the loading
 * indicator.
 */
package com.brameria.smartaircondition.chat.activity;

import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.FamilyPanelBean;

import com.android.volley.Response;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;

import java.util.List;

final class UniteDevicesResponseListener implements Response.Listener {
    final ChatDeviceNewActivity activity;

    UniteDevicesResponseListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        List<FamilyPanelBean> lists = (List<FamilyPanelBean>) o;
        SQLiteDatabase database = ChatDatabaseHelper.getInstance(activity.getApplicationContext()).getWritableDatabase();
        // Deleting before saving makes the stored rows match the new list instead of adding to the
        // old ones.
        UniteDeviceDao.deleteByUserAndDevice(database, AppPreferences.getUserId(), activity.deviceId);
        UniteDeviceDao.savePanels(database, AppPreferences.getUserId(), activity.deviceId, lists);
        // deviceInfo must already be loaded, or this line fails before loading is hidden.
        activity.deviceInfo.setUniteDevices(lists);
        activity.mControllerPanelView.setUniteDevices(lists);
        activity.hideLoading();

    }
}
