/*
 * Checks that turning on the fence switch in SingleChatDeviceSettingActivity leads to a
 * fence-leave report on the backend. The test posts the device's position, binds the core service,
 * and opens the settings screen with the device's panel read from the local database, then
 * switches the fence on. It feeds two GPS fixes through Robolectric's LocationManager shadow, one
 * right by the stored point and one farther north, with a time-tick broadcast between. Finally it
 * reads the position's fence field back from the device's status.
 */
package com.brameria.smartaircondition.chat.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 24: the device's fence switch stores a fence around the device; the phone's fixes (the
 * location stand-in on Android's LocationManager, a fresh one each time tick) take it out of the
 * fence, and the core service reports the leave to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {
    /**
     * Created before and stopped after each test; stop checks for null in case the constructor
     * threw.
     */
    private BoundDevice device;

    @Before
    public void bind() throws Exception {
        device = new BoundDevice();
    }

    @After
    public void stop() throws Exception {
        if (device != null) {
            device.stop();
        }
    }

    /**
     * Each fix is stamped with the current time and followed by a one-second wait so listeners run
     * before the next step.
     */
    private static void locate(double lat, double lng) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
        idle(1000);
    }

    @Test
    public void leavingTheFenceIsReported() throws Exception {
        // the device's place, as binding it with a fix reports it
        JSONObject at = RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(), "A8A0", device.devId);
        // Coordinates and city go as strings; the reply must contain A8B0 for the position to
        // count as stored.
        at.put("lat", "31.23");
        at.put("lng", "121.47");
        at.put("city", "上海");
        assertTrue(NetworkClient.post(at.toJSONString()).contains("A8B0"));
        // Runs before the panel query below so the local database holds the device.
        device.readFamily();
        // the core service, bound as the app binds it at its start
        StandIn.services();
        // getService after StandIn.services starts the binding; the short idle lets it connect.
        CoreServiceConnector.getInstance().getService();
        idle(300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDeviceSettingActivity.class);
        intent.putExtra("fid", device.devId);
        intent.putExtra("fname", "卧室空调");
        // Takes the first stored panel for this user and device; get(0) throws if none was stored.
        intent.putExtra("familyPanelBean", UniteDeviceDao.queryPanels(ChatDatabaseHelper.getInstance(
                RuntimeEnvironment.getApplication()).getReadableDatabase(), AppPreferences.getUserId(), device.devId).get(0));
        ActivityController<SingleChatDeviceSettingActivity> c = Robolectric.buildActivity(
                SingleChatDeviceSettingActivity.class, intent).setup();
        idle(1500);
        c.get().findViewById(R.id.iv_fence).performClick();
        // The switch shows selected once the fence is on.
        assertTrue(c.get().findViewById(R.id.iv_fence).isSelected());

        // 0.0001 degrees off the stored point on each axis, roughly 11 m north.
        locate(31.2301, 121.4701);
        // Broadcast after the near fix, so the service has a point inside the fence before the far
        // one arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(300);
        // 0.07 degrees north of the stored point, about 7.8 km, which must lie outside the fence.
        locate(31.30, 121.47);
        idle(1500);
        // The leave shows in the device's status under position.fence.
        assertEquals("leavefence", device.status().getJSONObject("position").getString("fence"));
        c.pause().stop().destroy();
    }
}
