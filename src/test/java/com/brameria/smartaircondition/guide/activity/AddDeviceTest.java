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

/** Job 7, adding a device: the guide, Wi-Fi smart-config to the plug stand-in, binding. */
// Each test passes run alone (-Dtest=AddDeviceTest#name); in the one JVM of the whole suite the
// first network step (Regist, WifiSetting) does not move on yet: left open, see the report.
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private static final String SSID = "home-ap";
    private static final String WIFI_PASSWORD = "wifi-pass1";

    private BackendServer backend;
    private EsptouchDevice plug;
    private ActivityController<? extends Activity> screen;
    private final Random random = new Random();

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
        plug.stop();
        backend.stop();
    }

    @Test
    public void newUserAddsPlugBySmartConfig() throws IOException {
        String devId = "86" + (100000000L + random.nextInt(899999999)) + "1234";
        plug.joins(SSID, WIFI_PASSWORD, devId).start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), Regist.class));
        type(R.id.et_phone, "139" + (10000000 + random.nextInt(89999999)));
        type(R.id.et_pw, "abc123");
        type(R.id.et_pw2, "abc123");
        click(R.id.btn_submit);
        waitFor(GuideActivityFir.class, 20000);
        click(R.id.guide_button_1);
        waitFor(GuideActivityS.class, 2000);
        assertEquals(SSID, ((TextView) find(R.id.guide_tv_2_ssid)).getText().toString());
        type(R.id.guide_et_2_pwd, WIFI_PASSWORD);
        click(R.id.guide_button_2);
        waitFor(BoundActivity.class, 2000);
        locate();

        waitFor(GuideActivityFor.class, 30000);
        assertEquals(SSID, plug.getSsid());
        assertEquals(WIFI_PASSWORD, plug.getPassword());
        click(R.id.guide_button_4);
        waitFor(HomeFragmentActivity.class, 2000);
        run(5000);
        assertTrue("home list shows the new plug", shows(screen.get().getWindow().getDecorView(), "新插控" + devId.substring(11)));
    }

    @Test
    public void wrongWifiPasswordEndsInBindFailed() throws IOException {
        plug.joins(SSID, WIFI_PASSWORD, "861234567891234").start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), WifiSetting.class));
        type(R.id.et_pwd, "wrong-pass");
        click(R.id.btn_next);
        waitFor(BoundActivity.class, 5000);
        locate();
        Activity bound = screen.get();
        run(20000);
        assertTrue(bound.isFinishing());
        assertEquals(bound.getString(R.string._bind_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The phone's location service gets a fix. */
    private void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.23);
        l.setLongitude(121.47);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Host.services();
            screen = Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of real time while background threads work, following the screens that open. */
    private void run(long ms) {
        waitFor(null, ms);
    }

    private void waitFor(Class<? extends Activity> target, long ms) {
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

    private View find(int id) {
        return screen.get().findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    private void click(int id) {
        find(id).performClick();
        run(300);
    }

    private static boolean shows(View v, String text) {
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
