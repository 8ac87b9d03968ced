/*
 * Sets up one test's world: a fresh account on the backend with a device bound to it, and the
 * local database filled from the backend's family query. It also starts the chat service, which
 * polls once a test's looper run binds it. The constructor does all this in order: servers,
 * account settings, binding, reading the family, then the poll. readFamily() can be called again
 * after the backend's data changes, and status() queries the device's state. stop() ends the poll
 * and the server.
 */
package com.brameria.smartaircondition.chat.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import cn.eldario.common.bean.FamilyInfo;
import cn.eldario.common.bean.FamilyInfoDevice;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import cn.eldario.common.parser.FamilyInfoParser;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * A device bound to a fresh account on the backend stand-in, as the binding screen binds it, and
 * the account's family read into the local database as the core service reads it; the chat
 * service polls for messages as the home screen starts it.
 */
final class BoundDevice {
    /**
     * The server this object started; stop() stops it.
     */
    BackendServer backend;
    String devId;

    BoundDevice() throws Exception {
        backend = StandIn.servers();
        Application app = RuntimeEnvironment.getApplication();
        // One random number names the user id, the phone and the device, e.g. 42 gives "device42",
        // "13900000042" and "DEV42".
        int n = new Random().nextInt(1000000);
        // Makes the settings instance for this test's application, since servers() dropped the
        // last one, before the static setters below.
        AppPreferences.getInstance();
        AppPreferences.setUserId("device" + n);
        AppPreferences.setCurrentAccount("139" + String.format("%08d", n));
        devId = "DEV" + n;
        // bind as the binding screen does, then read the family as the core service does
        JSONObject bind = RequestHelper.buildRequestJson(app, "A6A0", devId);
        bind.put("userName", AppPreferences.getCurrentAccount());
        bind.put("familyName", "home");
        bind.put("devName", "卧室空调");
        // The backend answers a successful bind with the reply command A6B0.
        assertTrue(NetworkClient.post(bind.toJSONString()).contains("A6B0"));
        readFamily();
        // logged in, and the chat service polls for messages as the home screen starts it
        AppPreferences.setStoredB(true);
        // Added before getService(), so the listener receives the binder when the binding
        // completes during a test's looper run.
        ChatServiceConnector.getInstance().addListener(new BindListener() {
            @Override
            public void onBind(IBinder binder) {
                ((ChatBinder) binder).startPolling(true);
            }
        });
        ChatServiceConnector.getInstance().getService();
    }

    /** Reads the account's family into the local database, as the core service does. */
    void readFamily() {
        Application app = RuntimeEnvironment.getApplication();
        // The family query A0A0 for the current account; the devices of all its families are
        // gathered into one list.
        String family = NetworkClient.post(RequestHelper.buildRequestJson(app, "A0A0", null).toJSONString());
        List<FamilyInfoDevice> devices = new ArrayList<FamilyInfoDevice>();
        for (FamilyInfo f : new FamilyInfoParser().parse(family).familyInfos) {
            devices.addAll(f.device);
        }
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(app).getWritableDatabase();
        for (FamilyInfoDevice d : devices) {
            // Each device's panel list is saved under the user id before the family's devices are
            // saved as a whole.
            UniteDeviceDao.savePanels(db, AppPreferences.getUserId(), d.devID, d.getUniteList());
        }
        ChatDatabaseHelper.saveFamilyDevices(db, "", AppPreferences.getUserId(), devices);
    }

    void stop() throws Exception {
        // the poll stops once the account is logged out
        AppPreferences.setStoredB(false);
        if (backend != null) {
            backend.stop();
        }
    }

    /** The backend's status query (D8A0) of the device: its devCurrInfo. */
    JSONObject status() {
        JSONObject q = RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(), "D8A0", devId);
        // Only the devCurrInfo part of the reply is returned; it is null when the reply has none.
        return JSONObject.parseObject(NetworkClient.post(q.toJSONString())).getJSONObject("devCurrInfo");
    }
}
