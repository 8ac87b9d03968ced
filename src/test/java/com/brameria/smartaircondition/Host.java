package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;

/**
 * What Android does for the app and Robolectric leaves to its caller: a service that the app
 * starts or binds is created once, and its binder goes to each connection that binds it.
 */
public final class Host {
    private static final Map<String, IBinder> binders = new HashMap<String, IBinder>();
    /** The application the binders belong to; each test has its own. */
    private static Context boundApp;

    private Host() {
    }

    /**
     * Starts the backend stand-in (a free port, and 9090 for the user-info service) and points the
     * app's server settings at it and at the IM server (prosody) on 127.0.0.1:5222. Stop it after.
     */
    public static BackendServer servers() throws IOException {
        BackendServer backend = new BackendServer(0, 9090);
        backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_SP", Context.MODE_PRIVATE).edit()
                .putString("SERIP", "127.0.0.1").putString("SERPORT", String.valueOf(backend.getPort()))
                .putString("IMIP", "127.0.0.1").putInt("IMPORT", 5222).commit();
        return backend;
    }

    /** Creates the services asked for since the last call; call before the main looper runs. */
    public static void services() {
        if (boundApp != RuntimeEnvironment.getApplication()) {
            binders.clear();
            boundApp = RuntimeEnvironment.getApplication();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            ComponentName name = i.getComponent();
            if (name == null) {
                continue;
            }
            if (!binders.containsKey(name.getClassName())) {
                try {
                    Class<? extends Service> c = Class.forName(name.getClassName()).asSubclass(Service.class);
                    Service s = Robolectric.buildService(c, i).create().get();
                    binders.put(name.getClassName(), s.onBind(i));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            app.setComponentNameAndServiceForBindServiceForIntent(i, name, binders.get(name.getClassName()));
        }
    }
}
