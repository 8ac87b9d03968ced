package com.brameria.smartaircondition.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.TimeUnit;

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

import com.brameria.smartaircondition.Host;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

/** Jobs 11 and 12 from the modes screen: a timer added and run on the backend, a scene saved and run. */
@RunWith(RobolectricTestRunner.class)
public class ModelActivityTest {
    private BackendServer backend;
    private String user;
    private String devId;

    @Before
    public void setUp() throws Exception {
        backend = servers();
        int n = new Random().nextInt(1000000);
        user = "modes" + n;
        devId = "MD" + n;
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        // the helper is shared across tests in this JVM: start with no local timers
        ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("timing_table", null, null);
        // the device is bound to the account on the backend, as the add-device job does
        JSONObject bind = new JSONObject();
        bind.put("CMD", "A6A0");
        bind.put("sender", user);
        bind.put("familyName", "home");
        bind.put("devID", devId);
        bind.put("devName", "AC");
        assertEquals(0, post(bind).getIntValue("code"));
    }

    /** Host.servers() and the app's /pyapp address, waiting while another run holds the user-info port 9090. */
    static BackendServer servers() throws Exception {
        for (int i = 0; ; i++) {
            try {
                BackendServer b = Host.servers();
                // AppPreferences keeps the preferences of the first app of this JVM, and the app
                // keeps the /pyapp address once built: set both as SetServerIPActivity does
                AppPreferences.getInstance();
                AppPreferences.setSerip("127.0.0.1");
                AppPreferences.setSerport(String.valueOf(b.getPort()));
                RequestHelper.initPyAppUrl();
                return b;
            } catch (java.net.BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static void idle(int ms) {
        for (int t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            Host.services();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    JSONObject post(JSONObject req) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/pyapp").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private ActivityController<ModelActivity> open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class);
        i.putExtra("devID", devId);
        i.putExtra("devType", "KG");
        i.putExtra("bigType", "KG");
        Host.services();
        ActivityController<ModelActivity> c = Robolectric.buildActivity(ModelActivity.class, i).setup();
        idle(1500);
        return c;
    }

    /** Adds a delayed timer through SetTimeActivity, as the add button opens it, and comes back with it. */
    private void addTimer(ModelActivity a) {
        a.findViewById(R.id.modelxml_add).performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SetTimeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SetTimeActivity> st = Robolectric.buildActivity(SetTimeActivity.class, next).setup();
        SetTimeActivity s = st.get();
        s.findViewById(R.id.rl_late).performClick();
        s.findViewById(R.id.main_title_back_linear3).performClick();
        idle(300);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idle(300);
    }

    @Test
    public void timerAddedRunsOnTheBackendAndIsListed() throws Exception {
        ModelActivity a = open().get();
        addTimer(a);
        assertEquals(1, a.modelxml_lv.getAdapter().getCount());
        a.findViewById(R.id.rl_checkbox).performClick();
        a.findViewById(R.id.modelxml_yes).performClick();
        idle(3000);
        // the pending tab lists the order the backend keeps
        a.refreshTimingOrder();
        idle(2000);
        ListView todo = (ListView) a.viewTimeOrder.findViewById(R.id.model2xml_lv);
        assertEquals(1, todo.getAdapter().getCount());
    }

    private JSONObject scene() throws Exception {
        JSONObject q = new JSONObject();
        q.put("CMD", "ACA0");
        q.put("sender", user);
        q.put("devID", devId);
        return post(q).getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void sceneSavedFromTimersAndRunOnTheBackend() throws Exception {
        ModelActivity a = open().get();
        addTimer(a);
        a.findViewById(R.id.rl_checkbox).performClick();
        a.findViewById(R.id.modelxml_save).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_sence_name)).setText("evening");
        d.findViewById(R.id.rb_center).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        idle(3000);
        a.findViewById(R.id.ll_sence).performClick();
        a.loadSceneList();
        idle(2000);
        ListView scenes = a.include_right.getListView();
        assertEquals(1, scenes.getAdapter().getCount());
        View row = scenes.getAdapter().getView(0, null, scenes);
        assertTrue(((TextView) row.findViewById(R.id.model2xml_item_time_tv)).getText().toString().contains("evening"));
        // saved with a cycle (once), the scene is on: the backend has put it on the device
        assertTrue(row.findViewById(R.id.iv_switch).isSelected());
        assertEquals("[7]", scene().getString("cycleList"));
        row.findViewById(R.id.iv_switch).performClick();
        idle(3000);
        assertEquals("[]", scene().getString("cycleList"));
        row.findViewById(R.id.iv_switch).performClick();
        idle(3000);
        JSONObject scene = scene();
        assertEquals("evening", scene.getString("groupName"));
        assertEquals(1, scene.getJSONArray("instList").size());
        assertEquals("[7]", scene.getString("cycleList"));
    }
}
