package com.brameria.smartaircondition.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.brameria.smartaircondition.Host;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.login.activity.Regist;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.wifi.activity.WifiSetting;
import com.espressif.iot.esptouch.demo.EsptouchDevice;

import backend.BackendServer;

/**
 * Job 7, adding a device: the guide, Wi-Fi smart-config to the plug stand-in, binding. One test a
 * class: a second in the same JVM gets no answer to its first request (left open).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AddDeviceSteps {
    static final String SSID = "home-ap";
    static final String WIFI_PASSWORD = "wifi-pass1";

    BackendServer backend;
    EsptouchDevice plug;
    ActivityController<? extends Activity> screen;
    final Random random = new Random();

    @Before
    public void setUp() throws Exception {
        // Volley's queue is kept in a static and would deliver to an earlier test's looper
        java.lang.reflect.Field queue = com.android.volley.mime.VolleyHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        backend = Host.servers();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone is on the Wi-Fi SSID
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("18:fe:34:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ScanResult ap = new ScanResult();
        ap.SSID = SSID;
        ap.BSSID = "18:fe:34:aa:bb:cc";
        ap.frequency = 2437;
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(ap));
        // the plug, which can join only that Wi-Fi with its password
        plug = new EsptouchDevice("18:fe:34:00:00:01");
    }

    @After
    public void tearDown() {
        // runs what the last click posted (ButterKnife takes no click until then, in any later test)
        shadowOf(Looper.getMainLooper()).idle();
        plug.stop();
        backend.stop();
    }

    /** The phone's location service gets a fix. */
    void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.23);
        l.setLongitude(121.47);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    void open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Host.services();
            screen = Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of real time while background threads work, following the screens that open. */
    void run(long ms) {
        waitFor(null, ms);
    }

    void waitFor(Class<? extends Activity> target, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && (target == null || !target.isInstance(screen.get()))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Host.services();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
        }
        if (target != null) {
            assertEquals(target, screen.get().getClass());
        }
    }

    View find(int id) {
        return screen.get().findViewById(id);
    }

    void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    void click(int id) {
        find(id).performClick();
        run(300);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
