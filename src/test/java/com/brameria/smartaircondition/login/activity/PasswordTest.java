/*
 * Sets a new password in two ways, the login screen's forgot-password and the settings'
 * change-password, both going through an SMS code the backend issues. Each test then checks that
 * the old password is refused and the new one accepted. In the settings path, a wrong code is
 * tried first and must leave the password unchanged. setUp creates a fresh account with "abc123";
 * tearDown stops the backend.
 */
package com.brameria.smartaircondition.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.brameria.smartaircondition.setting.activity.ChangePasswordActivity;
import com.brameria.smartaircondition.setting.activity.SettingActivity;

/**
 * Job 5: a new password through the user-info service (SMS code, then UpdatePassword) from the
 * login screen's "forgot password" and from the settings' "change password"; the next login
 * takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private BackendServer backend;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        phone = StandIn.newPhone();
        StandIn.create(phone, "abc123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the toast shows the text, at most 10 s. */
    private static void toast(String text) {
        // Returns as soon as the toast matches; on a timeout the assertion reports the toast that
        // did show.
        StandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordFromLogin() throws Exception {
        StandIn.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_forgot_psw).performClick();
        // Built from the intent the login screen started, so the phone typed there carries over,
        // as the next line checks.
        ForgotPsw forgot = Robolectric.buildActivity(ForgotPsw.class, StandIn.nextStarted(1000)).setup().get();
        assertEquals(phone, ((EditText) forgot.findViewById(R.id.et_phone)).getText().toString());
        forgot.findViewById(R.id.btn_get_auth).performClick();
        toast("验证码已发送");
        // The code is read from the backend, which issued it for this phone.
        type(forgot, R.id.et_auth, backend.getSmsCode(phone));
        type(forgot, R.id.et_pwd, "xyz789");
        type(forgot, R.id.et_repwd, "xyz789");
        forgot.findViewById(R.id.btn_submit).performClick();
        toast("密码修改成功，请重新登录");
        assertTrue(forgot.isFinishing());
        // The old password no longer works; only the new one does.
        assertFalse(StandIn.canLogIn(phone, "abc123"));
        assertTrue(StandIn.canLogIn(phone, "xyz789"));
    }

    @Test
    public void changePasswordFromSettings_aWrongCodeChangesNothing() throws Exception {
        AppPreferences.getInstance();
        // The settings screen reads this stored phone to fill change_et_phone.
        AppPreferences.setPhoneNumber(phone);
        StandIn.services();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.relative_pw).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, StandIn.nextStarted(1000))
                .setup().get();
        assertEquals(phone, ((EditText) change.findViewById(R.id.change_et_phone)).getText().toString());
        change.findViewById(R.id.change_btn_getauth).performClick();
        toast(change.getString(R.string._n_msg));
        String code = backend.getSmsCode(phone);
        // Picks whichever of the two fixed codes differs from the real one: if the real code is
        // "000000" it types "111111", otherwise "000000".
        type(change, R.id.change_et_auth, code.equals("000000") ? "111111" : "000000");
        type(change, R.id.et_pwd, "xyz789");
        type(change, R.id.et_repwd, "xyz789");
        StandIn.idle(100); // ButterKnife takes the next click once the main looper has run
        change.findViewById(R.id.btn_submit).performClick();
        toast("验证码错误");
        // The rejected code left the old password in force.
        assertTrue(StandIn.canLogIn(phone, "abc123"));

        // Only the code changes; the new password fields are still filled from the first attempt.
        type(change, R.id.change_et_auth, code);
        StandIn.idle(100);
        change.findViewById(R.id.btn_submit).performClick();
        toast(change.getString(R.string._pwd_change_succeed));
        assertTrue(change.isFinishing());
        assertFalse(StandIn.canLogIn(phone, "abc123"));
        assertTrue(StandIn.canLogIn(phone, "xyz789"));
    }
}
