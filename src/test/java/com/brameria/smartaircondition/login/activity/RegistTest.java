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

import com.brameria.smartaircondition.Host;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.StandIn;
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

    private static Regist fill(String phone, String pw, String pw2) {
        Host.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        Regist regist = Robolectric.buildActivity(Regist.class, Accounts.nextStarted(1000)).setup().get();
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) regist.findViewById(R.id.et_pw)).setText(pw);
        ((EditText) regist.findViewById(R.id.et_pw2)).setText(pw2);
        regist.findViewById(R.id.btn_submit).performClick();
        return regist;
    }

    @Test
    public void registerThenLoggedInOnTheGuide() throws Exception {
        String phone = Accounts.newPhone();
        fill(phone, "abc123", "abc123");
        Intent next = Accounts.nextStarted(20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals(GuideActivityFir.class.getName(), next.getComponent().getClassName());
        assertTrue(XmppManager.connection.isAuthenticated());
        assertEquals(phone, AppPreferences.getCurrentAccount());
        assertTrue(Accounts.canLogIn(phone, "abc123"));
    }

    @Test
    public void differentPasswordsOrATakenNumber_theAppsMessagesAndNoLogin() throws Exception {
        String phone = Accounts.newPhone();
        Regist regist = fill(phone, "abc123", "abc124");
        Accounts.run(100);
        assertEquals(regist.getString(R.string._n_pwd_diff), ShadowToast.getTextOfLatestToast());

        Accounts.create(phone, "other1");
        regist = fill(phone, "abc123", "abc123");
        String same = regist.getString(R.string._n_register_same);
        for (int t = 0; t < 100 && !same.equals(ShadowToast.getTextOfLatestToast()); t++) {
            Accounts.run(100);
        }
        assertEquals(same, ShadowToast.getTextOfLatestToast());
        assertEquals(null, Accounts.nextStarted(1000));
        assertTrue(Accounts.canLogIn(phone, "other1"));
    }
}
