/*
 * Base class for the add-device tests. setUp starts the backend, sets the phone's Wi-Fi SSID and
 * creates a plug with a fixed MAC; tearDown drains the main looper, then stops the plug and the
 * backend. Subclasses drive the screens through open, type, click and waitFor. While the looper
 * runs, these keep screen pointed at whichever activity the app started last, so find always reads
 * the current screen. shows searches a view tree for a piece of text.
 */
package com.brameria.smartaircondition.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.brameria.smartaircondition.StandIn;
import com.espressif.iot.esptouch.demo.EsptouchDevice;

import backend.BackendServer;

/**
 * Job 7, adding a device: the guide, Wi-Fi smart-config to the plug stand-in, binding. One test a
 * class: a second in the same JVM gets no answer to its first request (left open).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AddDeviceSteps {
    /**
     * The only SSID and password the plug accepts, once a subclass hands them to joins.
     */
    static final String SSID = "home-ap";
    static final String WIFI_PASSWORD = "wifi-pass1";

    BackendServer backend;
    EsptouchDevice plug;
    /**
     * Replaced each time the app starts an activity, so it always holds the newest screen.
     */
    ActivityController<? extends Activity> screen;
    final Random random = new Random();

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        StandIn.wifi(SSID);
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

    void open(Intent intent) {
        screen = StandIn.open(intent);
    }

    /** Runs the main looper for ms while background threads work, following the screens that open. */
    void run(long ms) {
        waitFor(null, ms);
    }

    /**
     * On each looper pass, opens any newly started intent that names a component (implicit intents
     * are skipped) and stops once screen is an instance of target. With a null target the
     * condition never holds, so the full ms runs; that is how run works. The closing assertion
     * names the class that was reached instead when the wait times out.
     */
    void waitFor(Class<? extends Activity> target, long ms) {
        StandIn.idleUntil(() -> {
            Intent next = StandIn.nextStarted(0);
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            return target != null && target.isInstance(screen.get());
        }, ms);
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
        // After a click, 300 ms of looper time lets its posted work and any screen it starts be
        // taken up.
        run(300);
    }

    /**
     * Depth-first search that returns true on the first TextView whose text contains the given
     * text as a substring.
     */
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
