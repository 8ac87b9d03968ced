/*
 * Checks the app's first start. The running application must be SoftApplication, and the package's
 * launch intent must name WelcomeActivity. After the screen's delayed redirect, run by idling the
 * main looper, the next activity started on the application must be LoginActivity, since no user
 * has logged in.
 */
package com.brameria.smartaircondition.welcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.login.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startOpensLoginForNewUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application named in the manifest, so this confirms the app's
        // own class is the one running.
        assertTrue(app instanceof SoftApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // the fade-in (800 ms), then the redirect posted 500 ms later
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
