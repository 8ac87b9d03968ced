/*
 * Registers from the login screen's link and checks the automatic login onto the first guide
 * screen. A second test covers mismatched passwords and an already registered number, which both
 * give the app's toast and start no screen. fill drives login to the registration form and submits
 * it without waiting, so each test chooses how long to wait for the result.
 */
package com.brameria.smartaircondition.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.guide.activity.GuideActivityFir;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Job 3: register from the login screen (IP registry, then the IM server's in-band registration) and the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers(); // the app keeps the first test's settings: set them again
    }

    @After
    public void tearDown() {
        XmppManager.disconnect();
        backend.stop();
    }

    /**
     * Opens login, follows its register link, builds Regist from the intent that was started,
     * fills the three fields and submits. It returns the Regist screen so the caller can read its
     * strings and wait in its own way.
     */
    private static Regist fill(String phone, String pw, String pw2) {
        StandIn.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        Regist regist = Robolectric.buildActivity(Regist.class, StandIn.nextStarted(1000)).setup().get();
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) regist.findViewById(R.id.et_pw)).setText(pw);
        ((EditText) regist.findViewById(R.id.et_pw2)).setText(pw2);
        regist.findViewById(R.id.btn_submit).performClick();
        return regist;
    }

    @Test
    public void registerThenLoggedInOnTheGuide() throws Exception {
        String phone = StandIn.newPhone();
        fill(phone, "abc123", "abc123");
        // Up to 20 s for registration, then the automatic login.
        Intent next = StandIn.nextStarted(20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals(GuideActivityFir.class.getName(), next.getComponent().getClassName());
        assertTrue(XmppManager.connection.isAuthenticated());
        assertEquals(phone, AppPreferences.getCurrentAccount());
        // The new account also logs in on its own.
        assertTrue(StandIn.canLogIn(phone, "abc123"));
    }

    @Test
    public void differentPasswordsOrATakenNumber_theAppsMessagesAndNoLogin() throws Exception {
        String phone = StandIn.newPhone();
        Regist regist = fill(phone, "abc123", "abc124");
        // The mismatch toast is expected after one short looper pass with no polling, unlike the
        // taken-number case below, which waits for the server.
        StandIn.idle(100);
        assertEquals(regist.getString(R.string._n_pwd_diff), ShadowToast.getTextOfLatestToast());

        // Creating the account first makes the number already taken for the form.
        StandIn.create(phone, "other1");
        regist = fill(phone, "abc123", "abc123");
        String same = regist.getString(R.string._n_register_same);
        // Polls for up to 100 × 100 ms = 10 s, stopping once the taken-number toast shows.
        for (int t = 0; t < 100 && !same.equals(ShadowToast.getTextOfLatestToast()); t++) {
            StandIn.idle(100);
        }
        assertEquals(same, ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandIn.nextStarted(1000));
        // The existing account keeps its own password.
        assertTrue(StandIn.canLogIn(phone, "other1"));
    }
}
