/*
 * Observable source that loads this chat's device from the local database for the current user and
 * attaches its stored panels. It then initialises the activity with the device and emits it to the
 * subscriber.
 */
package com.brameria.smartaircondition.chat.activity;

import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class DeviceLoader implements Observable.OnSubscribe {
    final ChatDeviceNewActivity activity;

    DeviceLoader(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super FamilyInfoDevice> subscriber = (Subscriber) o;
        SQLiteDatabase database = ChatDatabaseHelper.getInstance(activity.getApplicationContext()).getReadableDatabase();
        FamilyInfoDevice device = ChatDatabaseHelper.loadFamilyDevice(database, AppPreferences.getUserId(), activity.deviceId);
        // A device missing from the database is reported through onError with an empty Exception,
        // and nothing is emitted.
        if (device == null) {
            subscriber.onError(new Exception());
        } else {
            List<FamilyPanelBean> panels = UniteDeviceDao.queryPanels(database, AppPreferences.getUserId(), device.devID);
            device.setUniteDevices(panels);
            // initDevice sees the device with its panels already attached, before the subscriber
            // receives it. onCompleted is never signalled on either path.
            activity.initDevice(device);
            subscriber.onNext(device);
        }
    }
}
