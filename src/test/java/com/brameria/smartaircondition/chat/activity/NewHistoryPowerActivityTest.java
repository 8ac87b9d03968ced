/*
 * Checks that the power statistics screen shows the same figures the backend returns for a freshly
 * bound device. The test binds a new user and device, posts a command that the backend must answer
 * with code 0, and waits. It then opens the screen with the device id as its "fid" extra, queries
 * the backend directly, and compares both text views and the chart's last point with that answer.
 * The second test reruns the first under a German default locale and restores the previous locale
 * afterwards.
 */
package com.brameria.smartaircondition.chat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/** Job 13: the power statistics screen shows the use the backend recorded for the device. */
@RunWith(RobolectricTestRunner.class)
public class NewHistoryPowerActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        backend.stop();
    }

    @Test
    public void powerHistoryFromTheBackendsRecords() throws Exception {
        // A random suffix gives each run its own ids; for n = 42 the user is modes42 and the
        // device MP42.
        int n = new Random().nextInt(1000000);
        String user = "modes" + n;
        String devId = "MP" + n;
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        StandIn.bind(backend, user, devId);
        // switched on: the backend starts a power record for the device
        JSONObject on = new JSONObject();
        on.put("CMD", "AEA0");
        on.put("sender", user);
        on.put("devID", devId);
        on.put("actionID", "1");
        assertEquals(0, StandIn.post(backend, on).getIntValue("code"));
        // Gives the backend time to act on the command before the screen asks for its history.
        Thread.sleep(1500);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewHistoryPowerActivity.class);
        i.putExtra("fid", devId);
        StandIn.services();
        NewHistoryPowerActivity a = StandIn.screen(Robolectric.buildActivity(NewHistoryPowerActivity.class, i).setup()).get();
        StandIn.idle(2000);

        JSONObject q = new JSONObject();
        q.put("CMD", "D8A0");
        q.put("sender", user);
        q.put("devID", devId);
        q.put("return", "historyPower");
        JSONObject info = StandIn.post(backend, q).getJSONObject("devCurrInfo");
        JSONObject power = info.getJSONObject("power");
        // The expected texts are formatted with Locale.CHINA, which writes a decimal dot: 3.5
        // gives "3.50" whatever the default locale is.
        assertEquals(String.format(Locale.CHINA, "%.2f", power.getFloatValue("socketOut_W")), a.tvUsed.getText().toString());
        assertEquals(String.format(Locale.CHINA, "%.2f", info.getJSONObject("usedPower").getFloatValue("lastDay")),
                a.tvNow.getText().toString());
        // the chart's last point is the power the device draws now
        assertEquals(power.getFloatValue("socketOut_P"), a.powerValues.get(a.powerValues.size() - 1), 0.01f);
        // Rules out a pass where the backend and the chart both report zero.
        assertEquals(true, a.powerValues.get(a.powerValues.size() - 1) > 0);
    }

    @Test
    public void powerHistoryOnAPhoneWithACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Under Locale.GERMANY a format without an explicit locale would give "3,50", so this
            // run fails if the screen formats with the default locale.
            powerHistoryFromTheBackendsRecords();
        } finally {
            // Restored even when the run fails, so later tests keep the original locale.
            Locale.setDefault(before);
        }
    }
}
