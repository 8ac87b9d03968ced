/*
 * Gathers the steps the tests share, each written once. It starts the backend server and points
 * the app's stored server and IM settings at it, dropping the static instances that would still
 * hold an earlier test's state. It builds the services the app asks for and hands their binders to
 * Robolectric. It runs the main looper in 50 ms slices while real threads work, and opens and
 * closes screens. It also sets up the phone's Wi-Fi and location, sends requests to the backend,
 * and makes, checks and logs in IM accounts. servers() must come before the rest, and services()
 * must run before any looper pass that binds.
 */
package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import backend.BackendServer;
import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.Md5Util;

import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

/**
 * The tests' steps, each written once: the backend stand-in started and the app's settings pointed
 * at it, the services the app binds (what Android does for the app and Robolectric leaves to its
 * caller), the main looper run while background threads work, screens opened and closed, accounts
 * on the IM server (prosody) and the app's user logged in and out.
 */
public final class StandIn {
    /**
     * One binder per service class name, made the first time that class is started and handed to
     * every later bind of it; it is valid only for boundApp.
     */
    private static final Map<String, IBinder> binders = new HashMap<String, IBinder>();
    /** The application the binders belong to; each test has its own. */
    private static Context boundApp;
    /** The screens a test built, destroyed after it: the app's activity stack outlives the test. */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    private StandIn() {
    }

    /**
     * Starts the backend stand-in (a free port, and 9090 for the user-info service; waits while
     * another run holds 9090) and points the app's server settings at it and at the IM server on
     * 127.0.0.1:5222. Stop it after.
     */
    public static BackendServer servers() throws Exception {
        // Port 0 asks for any free port and getPort() reports the one taken, which goes into
        // SERPORT below; 9090 is fixed, so a busy 9090 is what the retry loop waits out.
        BackendServer backend = new BackendServer(0, 9090);
        // Up to 241 attempts with 240 sleeps of 500 ms between them, so about two minutes; the
        // BindException of the last attempt is thrown.
        for (int i = 0; ; i++) {
            try {
                backend.start();
                break;
            } catch (BindException e) {
                if (i == 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        // commit() writes synchronously, so the settings are stored before the AppPreferences
        // instance is dropped and read again.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_SP", Context.MODE_PRIVATE).edit()
                .putString("SERIP", "127.0.0.1").putString("SERPORT", String.valueOf(backend.getPort()))
                .putString("IMIP", "127.0.0.1").putInt("IMPORT", 5222).commit();
        // AppPreferences keeps the first application's settings in a static, and each test has an
        // application of its own: dropped, so the next getInstance() reads this one's
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the /pyapp address is kept once made: made again as the server settings screen does;
        // Volley's queue is kept in a static and would deliver to an earlier test's looper
        RequestHelper.initPyAppUrl();
        Field queue = VolleyHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        return backend;
    }

    /** Creates the services asked for since the last call; call before the main looper runs. */
    public static void services() {
        // A new test brings a new application, whose services have not been made yet, so binders
        // from the last one are forgotten rather than handed out again.
        if (boundApp != RuntimeEnvironment.getApplication()) {
            binders.clear();
            boundApp = RuntimeEnvironment.getApplication();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedService() consumes the queue, so each started intent is handled once; an
        // intent for a class already built only gets the existing binder attached.
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            ComponentName name = i.getComponent();
            // An intent with no component names no class to build and is left unbound.
            if (name == null) {
                continue;
            }
            if (!binders.containsKey(name.getClassName())) {
                try {
                    Class<? extends Service> c = Class.forName(name.getClassName()).asSubclass(Service.class);
                    // The service is created, not started, and its onBind result is kept; a null
                    // binder is stored like any other.
                    Service s = Robolectric.buildService(c, i).create().get();
                    binders.put(name.getClassName(), s.onBind(i));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Makes later bindService calls with this intent receive the stored binder through
            // Robolectric's shadow.
            app.setComponentNameAndServiceForBindServiceForIntent(i, name, binders.get(name.getClassName()));
        }
    }

    /** Runs the main looper (and the services the app binds) for ms while background threads work. */
    public static void idle(long ms) {
        // done never holds, so this runs the whole ms and returns false; for ms = 300 that is six
        // rounds of 50 ms on the looper and 50 ms of sleep each.
        idleUntil(() -> false, ms);
        // and what they posted while it slept last
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and the services the app binds) while background threads work, until
     * done or ms have passed; after each 50 ms of the looper the threads get as long before done is
     * asked again. Whether it is done.
     */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        // done is asked before the time is checked, so ms = 0 asks it once without running
        // anything; t counts looper time only, not the real time the sleeps and done() take.
        for (long t = 0; !done.getAsBoolean(); t += 50) {
            if (t >= ms) {
                return false;
            }
            // Binds the services started by the work of the last round before the looper delivers
            // more.
            services();
            // Advances the looper's clock by 50 ms and runs what falls due, including delayed
            // posts; the real sleep below gives background threads that long to post more.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops early as not done.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until an activity is started, at most ms; its intent, or null. */
    public static Intent nextStarted(long ms) {
        return nextStarted(null, ms);
    }

    /** Runs the main looper until the named activity (simple class name) is started, at most ms; its intent, or null. */
    public static Intent nextStarted(String name, long ms) {
        // A one-element array, because the lambda below may only capture an effectively final
        // variable.
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Every started activity taken from the queue is consumed, so ones that do not match
            // the name are lost to later callers.
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                // Matching on "." + name keeps the simple name from matching a longer class name,
                // e.g. "LoginActivity" does not match a class named "XLoginActivity".
                if (name == null || i.getComponent() != null && i.getComponent().getClassName().endsWith("." + name)) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return next[0];
    }

    /** Opens the screen the intent names, the services asked for before it created. */
    public static ActivityController<? extends Activity> open(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded from its name and
            // must be an Activity.
            return build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen of class c for the intent, as open(intent). */
    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        return build(c, intent).get();
    }

    /**
     * Shared by both open methods, so every screen is built the same way.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> c, Intent intent) {
        // Binds services started before this screen, so its onCreate can already reach them.
        services();
        // setup() runs the activity's lifecycle up to resumed and visible, so the returned screen
        // shows its views.
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** Keeps the screen to be destroyed by closeScreens(). */
    public static <T extends ActivityController<?>> T screen(T controller) {
        // Returns the same controller, so it can wrap the open(...) call in place.
        screens.add(controller);
        return controller;
    }

    /** Destroys the screens the test built, so none stays on the app's activity stack. */
    public static void closeScreens() {
        // Latest first, so each screen is torn down before the one that opened it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // pause, stop and destroy in lifecycle order, as for a screen that was resumed.
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    /** The phone is on the Wi-Fi ssid (2.4 GHz WPA2, also in its scan), with the location permissions a scan needs. */
    public static void wifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Without these permissions the app's scan would find no results.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Makes the active network a connected Wi-Fi network, so checks for connectivity type see
        // Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The same BSSID as the scan entry below, so the connected network and the scan result
        // match.
        shadowOf(info).setBSSID("18:fe:34:aa:bb:cc");
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        // The scan holds only this one access point.
        ScanResult ap = new ScanResult();
        ap.SSID = ssid;
        ap.BSSID = "18:fe:34:aa:bb:cc";
        // A frequency in MHz within the 2.4 GHz band.
        ap.frequency = 2437;
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wm).setScanResults(Collections.singletonList(ap));
    }

    /** The phone's location service gets a fix. */
    public static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix at fixed coordinates, stamped with the current time.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.23);
        l.setLongitude(121.47);
        l.setTime(System.currentTimeMillis());
        // Robolectric delivers the fix to the listeners registered with the location service and
        // keeps it as the last known location.
        shadowOf(lm).simulateLocation(l);
    }

    /** A /pyapp request to the stand-in, as the app would send it; the reply. */
    public static JSONObject post(BackendServer backend, JSONObject req) throws Exception {
        // A plain POST of the JSON text to /pyapp with no other headers; an error status makes
        // getInputStream() throw an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/pyapp").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The whole reply body is read and parsed as one JSON object.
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
        // Any reply code but 0 means the device is not bound and stops the test.
        if (post(backend, bind).getIntValue("code") != 0) {
            throw new IllegalStateException("not bound: " + devId);
        }
    }

    /** An unused eleven-digit phone number. */
    public static String newPhone() {
        // nextInt gives 0 to 99999999, padded to eight digits, e.g. 4321 gives "13900004321";
        // being random, a number is not checked against the server.
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** A plain Smack connection to the IM server, not logged in. */
    public static XMPPConnection connect() throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        // No TLS, so the connection only needs the plain port.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        return c;
    }

    /** Registers an account on the IM server and returns a plain Smack connection logged in to it. */
    public static XMPPConnection register(String name, String password) throws XMPPException {
        XMPPConnection c = connect();
        // Fails with an XMPPException when the account already exists, so names must be fresh.
        c.getAccountManager().createAccount(name, password);
        c.login(name, password);
        return c;
    }

    /** Registers an account with the password abc123, logged in as register(name, password). */
    public static XMPPConnection register(String name) throws XMPPException {
        return register(name, "abc123");
    }

    /** Makes the account on the IM server as the app does: the password is the MD5 of the one typed. */
    public static void create(String phone, String typed) throws XMPPException {
        // The connection is closed right away; only the account on the server is kept.
        register(phone, Md5Util.md5(typed)).disconnect();
    }

    /** Whether the IM server takes the typed password for the account (the app's MD5 of it). */
    public static boolean canLogIn(String phone, String typed) throws XMPPException {
        // A failure to connect is thrown from here, not turned into false.
        XMPPConnection c = connect();
        try {
            // Logs in with a resource named "check"; any XMPPException from login counts as a
            // refused password.
            c.login(phone, Md5Util.md5(typed), "check");
            return true;
        } catch (XMPPException e) {
            return false;
        } finally {
            // Closed whether or not the login succeeded.
            c.disconnect();
        }
    }

    /** Registers the account and logs the app in as it, as LoginActivity leaves it. */
    public static String logIn(String name) throws Exception {
        // The account gets the same password that is stored below as the app's password.
        register(name).disconnect();
        AppPreferences.getInstance().setCurrentAccount(name);
        AppPreferences.getInstance().setCurrentPassword("abc123");
        // Marks the app as logged in, as the stored flag that logOut() clears again.
        AppPreferences.setStoredB(true);
        ((SoftApplication) RuntimeEnvironment.getApplication()).userName = name;
        // The current connection is closed first, then a connection with its roster is asked for
        // again, with the account just stored.
        XmppManager.disconnect();
        XmppManager.getConnectionWithRoster(true);
        return name;
    }

    /**
     * Logs the app out again and closes its IM connection. AppPreferences keeps its settings in a
     * static field that outlives the test's application, so the next test would start logged in;
     * the screens left open are closed, as the app's ActivityStack counts them the same way.
     */
    public static void logOut() {
        // Finishes every activity the app's ActivityStack still holds before the settings are
        // cleared.
        ActivityStack.getInstance().finishAll();
        XmppManager.disconnect();
        AppPreferences.setStoredB(false);
        AppPreferences.getInstance().setCurrentAccount("");
        AppPreferences.getInstance().setCurrentPassword("");
    }
}
