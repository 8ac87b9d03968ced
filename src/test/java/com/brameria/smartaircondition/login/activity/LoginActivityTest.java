/*
 * Drives LoginActivity against the running backend and IM server. The tests cover the app's toasts
 * for an empty phone or password, a refused wrong password, and a correct login that starts the
 * home screen with an authenticated XMPP connection and the account saved as current. They then
 * log out through the settings dialog and return to login. setUp makes a new phone account with a
 * known password and marks the guide as seen, and tearDown drops the static XMPP connection and
 * stops the backend so the next test starts clean.
 */
package com.brameria.smartaircondition.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.setting.activity.SettingActivity;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Job 4: log in (backend IP registry, then the IM server) to home, and log out back to login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so tearDown can stop it; it stays null if setUp fails before assigning it, hence the
     * null check there.
     */
    private BackendServer backend;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // Each test gets a new phone number, so the account created next does not collide with an
        // existing one.
        phone = StandIn.newPhone();
        StandIn.create(phone, "abc123");
        AppPreferences.getInstance();
        // the guide was seen before: login goes on to home
        AppPreferences.hideGuide();
    }

    @After
    public void tearDown() {
        XmppManager.disconnect();
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void logInToHomeAndLogOut_emptyFieldAndWrongPasswordShowTheAppsMessages() {
        StandIn.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // an empty field and a wrong password: the app's own messages, no next screen
        ((EditText) login.findViewById(R.id.et_phone)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.idle(100); // ButterKnife takes the next click once the main looper has run
        assertEquals(login.getString(R.string._null_name), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.idle(100);
        assertEquals(login.getString(R.string._null_pwd), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_password)).setText("wrong99");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously, so this polls in 100 ms steps, at most 150
        // times (about 15 s), until the failure toast shows.
        for (int t = 0; t < 150 && !login.getString(R.string._login_failed).equals(ShadowToast.getTextOfLatestToast()); t++) {
            StandIn.idle(100);
        }
        assertEquals(login.getString(R.string._login_failed), ShadowToast.getTextOfLatestToast());
        // A refused login must open no screen: nothing may start within the 500 ms wait.
        assertEquals(null, StandIn.nextStarted(500));

        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();

        // This wait is longer than the others because a correct login must pass the backend and
        // then the IM server before the home screen opens.
        Intent home = StandIn.nextStarted(20000);
        // Putting the latest toast in the message makes a failed run show the app's own error
        // text.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), home != null);
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(XmppManager.connection.isAuthenticated());
        assertEquals(phone, AppPreferences.getCurrentAccount());

        // 我的 - 设置 - 退出登录
        StandIn.services();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_logout).performClick();
        StandIn.idle(100);
        // The logout row opens a confirmation AlertDialog, and its positive button confirms the
        // logout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent back = StandIn.nextStarted(3000);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // isStoredB must read false after logout.
        assertFalse(AppPreferences.isStoredB());
        // Either no connection is left or it is no longer authenticated; the test accepts both as
        // logged out.
        assertTrue(XmppManager.connection == null || !XmppManager.connection.isAuthenticated());
    }

    /** A typed password holding an uppercase A is the one that logs in, not the remembered one. */
    @Test
    public void typedPasswordWithAnUppercaseALogsIn() throws Exception {
        // A separate account whose password starts with an uppercase A, so the typed text must
        // reach the server with its case intact for the login to succeed.
        String other = StandIn.newPhone();
        StandIn.create(other, "Abc123");
        StandIn.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(other);
        ((EditText) login.findViewById(R.id.et_password)).setText("Abc123");
        login.findViewById(R.id.btn_login).performClick();

        Intent home = StandIn.nextStarted(20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), home != null);
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
    }
}
