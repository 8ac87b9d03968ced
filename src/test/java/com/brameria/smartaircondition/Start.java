package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The start, not a test (surefire's default includes leave it out): runs the app under Robolectric
 * from its manifest, SoftApplication and then the launcher activity, follows each screen that is
 * opened and prints what the screen shows (visible texts, with the ids of views that have them).
 * It starts the backend stand-in (stubs/backend) and points the app's server settings at it and at
 * the IM server (prosody, started by stubs/prosody/start.sh) on this machine.
 * Steps come from -Dsteps, separated by ';': type:ID=TEXT, click:ID, wait:MS, back, show.
 * README: mvn -q test -Dtest=Start -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private ActivityController<? extends Activity> screen;

    @Test
    public void run() throws IOException {
        BackendServer backend = Host.servers();
        Application app = RuntimeEnvironment.getApplication();
        Host.services();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        step("wait:1500");
        String steps = System.getProperty("steps", "");
        for (String s : steps.split(";")) {
            if (!s.trim().isEmpty()) {
                step(s.trim());
            }
        }
        backend.stop();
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

    private void step(String s) {
        System.out.println("> " + s);
        Activity a = screen.get();
        if (s.startsWith("type:")) {
            String[] kv = s.substring(5).split("=", 2);
            ((TextView) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (s.startsWith("click:")) {
            find(s.substring(6)).performClick();
        } else if (s.equals("back")) {
            a.onBackPressed();
        }
        int ms = s.startsWith("wait:") ? Integer.parseInt(s.substring(5)) : 300;
        for (int t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            Host.services();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
        }
        show();
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : screen.get().getWindow().getDecorView();
    }

    /** The latest dialog when it shows over the current screen (one left open by an earlier screen stays behind). */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return d != null && d.isShowing() && c == screen.get() ? d : null;
    }

    private View find(String name) {
        Activity a = screen.get();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = root().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    private void show() {
        Activity a = screen.get();
        System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        print(a.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null) {
            System.out.println("== dialog");
            print(d.getWindow().getDecorView());
        }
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
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty() || t instanceof EditText) {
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
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
