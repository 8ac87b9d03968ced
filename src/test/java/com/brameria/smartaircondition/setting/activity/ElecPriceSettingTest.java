/*
 * Sets an electricity price through the child screen that the settings screen opens, then checks
 * the price in two places. It must appear on the settings screen once the child's result is handed
 * back, and it must be in the backend when queried with an A9A0 request for the same city. The
 * result round trip is driven by hand: the child's code and intent are passed to the parent's
 * shadow, because a separately built activity does not deliver its result by itself.
 */
package com.brameria.smartaircondition.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/** Job 13: the electricity price set from the settings screen, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class ElecPriceSettingTest {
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
    public void priceSetFromSettingsReachesTheBackend() throws Exception {
        // "modes" plus up to six random digits. No account or device is bound for this test; only
        // the user id is set.
        String user = "modes" + new Random().nextInt(1000000);
        // getInstance is called before the static setter, and its result is not used.
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        StandIn.services();
        SettingActivity settings = StandIn.screen(Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup()).get();
        StandIn.idle(1000);

        settings.findViewById(R.id.rl_elec).performClick();
        StandIn.idle(600);
        // The click starts ElecPriceSetting for a result. That started intent is reused to build
        // the child, so the child gets the same extras, including city.
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ElecPriceSetting.class.getName(), next.getComponent().getClassName());
        ActivityController<ElecPriceSetting> c = StandIn.screen(Robolectric.buildActivity(ElecPriceSetting.class, next).setup());
        ElecPriceSetting s = c.get();
        s.findViewById(R.id.tv_setting).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_price)).setText("0.62");
        d.findViewById(R.id.tv_yes).performClick();
        // Confirming finishes the child with its result set. Nothing reaches the settings screen
        // until receiveResult below.
        assertTrue(s.isFinishing());
        // Hands the child's result code and intent back to the settings screen, as the platform
        // would on return.
        shadowOf(settings).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        StandIn.idle(2000);

        assertTrue(((TextView) settings.findViewById(R.id.tv_elec)).getText().toString().contains("0.62"));
        JSONObject q = new JSONObject();
        // A9A0 with get=powerPrice asks the backend for stored prices. The city goes as an array,
        // here holding the one city the child was opened with.
        q.put("CMD", "A9A0");
        q.put("sender", user);
        q.put("get", "powerPrice");
        q.put("city", new JSONArray(java.util.Collections.singletonList(next.getStringExtra("city"))));
        // The distribute list of the first powerPrice entry holds the stored prices; the assertion
        // message prints it if the check fails.
        JSONArray distribute = StandIn.post(backend, q).getJSONArray("powerPrice").getJSONObject(0).getJSONArray("distribute");
        assertTrue(distribute.toJSONString(), distribute.toJSONString().contains("\"price\":\"62\""));
    }
}
