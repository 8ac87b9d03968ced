package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

/** The backend stand-in as the tests of modes, timers and power use it. */
public final class StandIn {
    /** The screens a test built, destroyed after it: the app's activity stack outlives the test. */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    private StandIn() {
    }

    /** Keeps the screen to be destroyed by closeScreens(). */
    public static <T extends ActivityController<?>> T screen(T controller) {
        screens.add(controller);
        return controller;
    }

    /** Destroys the screens the test built, so none stays on the app's activity stack. */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    /** Host.servers(), and the app's own server settings; waits while another run holds port 9090. */
    public static BackendServer servers() throws Exception {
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
            } catch (BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** A /pyapp request to the stand-in, as the app would send it; the reply. */
    public static JSONObject post(BackendServer backend, JSONObject req) throws Exception {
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

    /** The device bound to the user's family on the backend (CMD A6A0), as adding a device does. */
    public static void bind(BackendServer backend, String user, String devId) throws Exception {
        JSONObject bind = new JSONObject();
        bind.put("CMD", "A6A0");
        bind.put("sender", user);
        bind.put("familyName", "home");
        bind.put("devID", devId);
        bind.put("devName", "AC");
        if (post(backend, bind).getIntValue("code") != 0) {
            throw new IllegalStateException("not bound: " + devId);
        }
    }

    /** Runs the main looper for about ms while background threads work. */
    public static void idle(int ms) {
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
}
