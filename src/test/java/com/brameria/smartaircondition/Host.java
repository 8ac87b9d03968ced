package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * What Android does for the app and Robolectric leaves to its caller: a service that the app
 * starts or binds is created once, and its binder goes to each connection that binds it.
 */
public final class Host {
    private static final Map<String, IBinder> binders = new HashMap<String, IBinder>();

    private Host() {
    }

    /** Creates the services asked for since the last call; call before the main looper runs. */
    public static void services() {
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
