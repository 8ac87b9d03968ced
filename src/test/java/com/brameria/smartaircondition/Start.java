/*
 * Runs the app under Robolectric and follows it screen by screen. A step string from the steps
 * property drives it. run() starts the backend and the launcher screen. Each step does one action
 * on the current screen and then runs the looper. While the looper runs, follow() opens any newly
 * started activity, or returns to the screen below when the current one finishes. The next
 * screen's state is then printed. Screens are kept in a stack: screen is the one shown, and behind
 * holds the ones under it with the latest first. Views are found either by resource id in the top
 * window (a dialog, popup or the screen) or by their visible text.
 */
package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.espressif.iot.esptouch.demo.EsptouchDevice;

import backend.BackendServer;
import plug.BluetoothPlug;

/**
 * The start, not a test (surefire's default includes leave it out): runs the app under Robolectric
 * from its manifest, SoftApplication and then the launcher activity, follows each screen that is
 * opened (back to the one under it when it finishes) and prints what the screen shows (visible
 * texts, with the ids of views that have them).
 * It starts the backend stand-in (stubs/backend) and points the app's server settings at it and at
 * the IM server (prosody, started by stubs/prosody/start.sh) on this machine.
 * Steps come from -Dsteps, separated by ';': type:ID=TEXT, click:ID, wait:MS, back, show
 * (an id of Android's own, e.g. a dialog button, as android:button1); tap:TEXT presses the list row
 * or view whose text is TEXT, else the first whose text starts with it; olddevice:TEXT opens ChatDeviceActivity (the older device chat, which no
 * screen opens) for the device of the list row whose text starts with TEXT; sms:ID=PHONE, which types the
 * SMS code the backend stand-in last sent to the number; wifi:SSID=PASSWORD (the phone is on that
 * Wi-Fi, 2.4 GHz WPA2, and a plug, the stand-in com.espressif.iot.esptouch.demo.EsptouchDevice on
 * 127.0.0.1:7001, can join it with that password); locate (the phone's location service gets a fix);
 * open:CLASS?KEY=VALUE&... opens a screen nothing else opens (CLASS under the app's package, string extras);
 * bluetooth:SSID=PASSWORD (as wifi:, but the plug, plug.BluetoothPlug, is reached by Bluetooth only:
 * Bluetooth is on and the app's discovery finds it).
 * README: mvn -q test -Dtest=Start -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothStack.ShadowPlugDevice.class)
public class Start {
    /**
     * The screen steps act on; null only before the launcher is opened.
     */
    private ActivityController<? extends Activity> screen;
    private BackendServer backend;
    /** The screens under the current one, the latest first. */
    private final Deque<ActivityController<? extends Activity>> behind = new ArrayDeque<ActivityController<? extends Activity>>();
    /**
     * The Wi-Fi plug of the last wifi: or bluetooth: step, stopped at the end of the run.
     */
    private EsptouchDevice plug;
    /**
     * Held only until the app's Bluetooth discovery has been handed it, then set back to null.
     */
    private BluetoothPlug bluetoothPlug;

    @Test
    public void run() throws Exception {
        backend = StandIn.servers();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest, so the app starts on the same screen a phone
        // would show.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        // Gives the launcher's first screens time to run and hand over, and prints the screen
        // before any step.
        step("wait:1500");
        String steps = System.getProperty("steps", "");
        // Empty pieces, such as from a trailing ';', are skipped; each step is trimmed.
        for (String s : steps.split(";")) {
            if (!s.trim().isEmpty()) {
                step(s.trim());
            }
        }
        backend.stop();
        if (plug != null) {
            plug.stop();
        }
    }

    private void open(Intent intent) {
        if (screen != null) {
            // The current screen moves under the new one, so follow() can return to it when the
            // new one finishes.
            behind.push(screen);
        }
        screen = StandIn.open(intent);
    }

    private void step(String s) {
        // Every step runs the looper and then prints the current screen, even an unknown step,
        // which acts as a plain 300 ms wait.
        System.out.println("> " + s);
        Activity a = screen.get();
        if (s.startsWith("type:")) {
            // A limit of 2 keeps '=' inside the text, e.g. "type:et_name=a=b" types "a=b" into
            // et_name; with no '=' the field is cleared.
            String[] kv = s.substring(5).split("=", 2);
            ((TextView) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (s.startsWith("sms:")) {
            String[] kv = s.substring(4).split("=", 2);
            ((TextView) find(kv[0])).setText(backend.getSmsCode(kv[1]));
        } else if (s.startsWith("click:")) {
            find(s.substring(6)).performClick();
        } else if (s.startsWith("tap:")) {
            tap(s.substring(4));
        } else if (s.startsWith("open:")) {
            // Splits on '?' and '&', e.g. "open:ui.XActivity?mode=1&x=2" gives the class
            // ui.XActivity and the string extras mode=1 and x=2; every pair needs an '='.
            String[] c = s.substring(5).split("[?&]");
            Intent i = new Intent().setClassName(a, "com.brameria.smartaircondition." + c[0]);
            for (int k = 1; k < c.length; k++) {
                i.putExtra(c[k].split("=", 2)[0], c[k].split("=", 2)[1]);
            }
            open(i);
        } else if (s.startsWith("olddevice:")) {
            // the older device chat, which no screen opens, for the device of the list row shown
            View v = withText(root(), s.substring(10), false);
            // Climbs from the matched text to the row that is a direct child of the list, which is
            // what getPositionForView expects.
            while (!(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            Intent i = new Intent(a, com.brameria.smartaircondition.chat.activity.ChatDeviceActivity.class);
            // The row's adapter item is passed as the "FriendInfo" extra; startActivity only
            // queues the intent, and follow() opens it during the wait.
            a.startActivity(i.putExtra("FriendInfo", (android.os.Parcelable) list.getItemAtPosition(list.getPositionForView(v))));
        } else if (s.equals("back")) {
            a.onBackPressed();
        } else if (s.startsWith("wifi:")) {
            wifi(s.substring(5).split("=", 2));
        } else if (s.startsWith("bluetooth:")) {
            String[] ap = s.substring(10).split("=", 2);
            // Sets up the phone's Wi-Fi and starts the Wi-Fi plug, which is then stopped, so only
            // the Bluetooth plug can join the network.
            wifi(ap);
            plug.stop();
            // "86" and thirteen zero-padded digits, fifteen characters in all, e.g. a random
            // 0.0000123 gives 123000000 and so "860000123000000".
            String devId = String.format("86%013d", (long) (Math.random() * 1e13));
            bluetoothPlug = new BluetoothPlug(ap[0], ap.length > 1 ? ap[1] : "", devId);
            System.out.println("that plug is off; Bluetooth plug " + devId + " in range as CHAKONGER-01");
            // Bluetooth must be on for the app's discovery to run.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        } else if (s.startsWith("say:")) {
            com.iflytek.cloud.SpeechRecognizer.setNextResult(s.substring(4));
        } else if (s.equals("locate")) {
            StandIn.locate();
        }
        // A wait step runs for its own ms; every other step runs for 300 ms.
        int ms = s.startsWith("wait:") ? Integer.parseInt(s.substring(5)) : 300;
        // follow() never reports done, so the looper runs the whole ms and follow() is asked after
        // each 50 ms round.
        StandIn.idleUntil(this::follow, ms);
        show();
    }

    /** Hands the plug to the app's Bluetooth discovery, opens the next screen started or goes back to the one under the finished one. */
    private boolean follow() {
        // Retried each round until the app's discovery takes the plug, then dropped so it is
        // handed over only once.
        if (bluetoothPlug != null && BluetoothStack.found("CHAKONGER-01", bluetoothPlug)) {
            bluetoothPlug = null;
        }
        // ms = 0 checks the queue once without running the looper; an intent with no component is
        // consumed and ignored.
        Intent next = StandIn.nextStarted(0);
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (screen.get().isFinishing()) {
            // back to the screen under it that is still open
            while (!behind.isEmpty() && screen.get().isFinishing()) {
                Activity done = screen.get();
                screen = behind.pop();
                try { // its result, when it was started for one
                    // Passes the finished screen's result code and data back, as Android does for
                    // a screen started for a result.
                    shadowOf(screen.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (NullPointerException e) {
                    // Only the NullPointerException whose message starts with this text, for a
                    // screen not started for a result by the one below, is swallowed; any other is
                    // rethrown.
                    if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                        throw e;
                    }
                }
            }
        }
        // Always false, so idleUntil keeps running until its time is up.
        return false;
    }

    /**
     * Puts the phone on the Wi-Fi and starts a plug on port 7001 that joins it with the given
     * password, or an empty one when none is given.
     */
    private void wifi(String[] ap) {
        StandIn.wifi(ap[0]);
        // The same format as the Bluetooth plug's id: "86" and thirteen zero-padded digits.
        String devId = String.format("86%013d", (long) (Math.random() * 1e13));
        try {
            plug = new EsptouchDevice("18:fe:34:00:00:01").joins(ap[0], ap.length > 1 ? ap[1] : "", devId);
            plug.start(7001);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("plug " + devId + " on 127.0.0.1:7001");
    }

    /** Presses the row or view that shows the text: a list row through its list, else the nearest clickable view. */
    private void tap(String text) {
        // An exact match is preferred; a view whose text only starts with the given text is used
        // when no view matches exactly.
        View v = withText(root(), text, true);
        if (v == null) {
            v = withText(root(), text, false);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        // Climbs toward the window root: a list above wins even over a clickable view inside its
        // row, else the first clickable view is pressed; with neither, the topmost view is.
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                // Goes through the list, so its OnItemClickListener runs with the row's position
                // and id.
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                break;
            }
            v = parent;
        }
        v.performClick();
    }

    /** The first shown view whose text is TEXT (exact) or starts with it. */
    private static View withText(View v, String text, boolean exact) {
        // A hidden view hides its whole subtree, so nothing under it can match.
        if (!v.isShown()) {
            return null;
        }
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.startsWith(text))
                && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        // Depth first and in child order, so the first match in layout order is returned.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        // else a popup window (a bottom sheet) shown over the screen, else the screen
        String[] w = WindowManagerGlobal.getInstance().getViewRootNames();
        View top = w.length == 0 ? null : WindowManagerGlobal.getInstance().getRootView(w[w.length - 1]);
        // A dialog of the current screen comes first, then a popup window shown on top, else the
        // screen's own window.
        return d != null ? d.getWindow().getDecorView() : top != null && top.isShown()
                && top.getClass().getSimpleName().equals("PopupDecorView") ? top : screen.get().getWindow().getDecorView();
    }

    /** The latest dialog when it shows over the current screen (one left open by an earlier screen stays behind). */
    private Dialog dialog() {
        // Robolectric keeps the latest dialog even after it is dismissed, so it is checked for
        // showing as well as for its owner.
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();
        // A dialog's context is usually a wrapper around its activity; unwrapping it reaches the
        // activity to compare with the current screen.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return d != null && d.isShowing() && c == screen.get() ? d : null;
    }

    private View find(String name) {
        Activity a = screen.get();
        // "android:button1" looks up button1 among the platform's ids, and any other name among
        // the app's ids.
        int id = name.startsWith("android:") ? a.getResources().getIdentifier(name.substring(8), "id", "android")
                : a.getResources().getIdentifier(name, "id", a.getPackageName());
        // Searched in the top window from root(), so an id in an open dialog or popup is found
        // there.
        View v = root().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    private void show() {
        Activity a = screen.get();
        // Prints the screen's own views first, then those of its dialog when one shows over it.
        System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        print(a.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null) {
            System.out.println("== dialog");
            print(d.getWindow().getDecorView());
        }
        // The latest toast of the run is printed, so the same toast can be printed after several
        // steps.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty field shows its hint in parentheses, e.g. "(password)".
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            // Empty labels are skipped, but an empty field with no hint is still printed, so every
            // input shows with its id.
            if (!text.isEmpty() || t instanceof EditText) {
                // Views with no positive id print their text without an id.
                String id = v.getId() > 0 ? "[" + name(v) + "] " : "";
                System.out.println("  " + id + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }

    private static String name(View v) {
        try {
            // Throws for an id with no resource entry, such as one made at run time; the number is
            // printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
