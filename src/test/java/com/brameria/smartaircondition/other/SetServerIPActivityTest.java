/*
 * Starts the usual servers plus a second backend, then checks the server settings screen. Typing
 * the special string as the phone on the login screen opens it. A blank save is refused, and a
 * full save sends the next login to the second backend. A malformed IM port is refused and saves
 * nothing. status reads a backend's root page, so the test can see which server handled requests.
 */
package com.brameria.smartaircondition.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.login.activity.LoginActivity;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Job 2: "**netaddr" on the login screen opens the server settings; what is saved there is where the next requests go. */
@RunWith(RobolectricTestRunner.class)
public class SetServerIPActivityTest {
    private BackendServer backend;
    private BackendServer second;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // A second backend with its own port, read with getPort once it has started.
        second = new BackendServer(0, -1);
        second.start();
        // The preferences instance is made before hideGuide. The login below is expected to reach
        // home, not the guide.
        AppPreferences.getInstance();
        AppPreferences.hideGuide();
    }

    @After
    public void tearDown() {
        XmppManager.disconnect();
        second.stop();
        backend.stop();
    }

    /**
     * Returns the backend's root page as UTF-8 text; try-with-resources closes the stream even
     * when reading fails.
     */
    private static String status(BackendServer b) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + b.getPort() + "/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void savedAddressesTakeTheNextLoginsRequests() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.create(phone, "abc123");
        StandIn.services();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("**netaddr");
        login.findViewById(R.id.btn_login).performClick();
        // The settings screen is opened by the login button, so its intent is taken from the
        // started activities within 1000 ms.
        Intent open = StandIn.nextStarted(1000);
        assertEquals(SetServerIPActivity.class.getName(), open.getComponent().getClassName());

        // A snapshot of the first backend's page, taken before the change, to show later that it
        // received nothing more.
        String before = status(backend);
        SetServerIPActivity set = Robolectric.buildActivity(SetServerIPActivity.class, open).setup().get();
        // a blank field: nothing is saved
        set.findViewById(R.id.btn_save).performClick();
        StandIn.idle(100);
        assertEquals("请确认所有信息都都已经填写", ShadowToast.getTextOfLatestToast());
        // The stored server port is still the first backend's, so the blank save changed nothing.
        assertEquals(String.valueOf(backend.getPort()), AppPreferences.getSerport());

        ((EditText) set.findViewById(R.id.et_server)).setText("127.0.0.1");
        ((EditText) set.findViewById(R.id.et_server_port)).setText(String.valueOf(second.getPort()));
        ((EditText) set.findViewById(R.id.et_server_im)).setText("127.0.0.1");
        ((EditText) set.findViewById(R.id.et_server_im_port)).setText("5222");
        // All four fields are filled, the server port pointing at the second backend.
        set.findViewById(R.id.btn_save).performClick();
        StandIn.idle(100);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen.
        assertTrue(set.isFinishing());

        // the login's family query goes to the second backend, which now knows the user; the first hears nothing more
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Intent home = StandIn.nextStarted(20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), home != null);
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        // The status text is the assertion message, so a failure shows what the second backend
        // reported.
        assertTrue(status(second), status(second).contains(" 1 users"));
        assertEquals(before, status(backend));
    }

    @Test
    public void aWrongImPortIsRefusedAndNothingIsSaved() throws Exception {
        SetServerIPActivity set = Robolectric.buildActivity(SetServerIPActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.et_server)).setText("127.0.0.1");
        ((EditText) set.findViewById(R.id.et_server_port)).setText("8081");
        ((EditText) set.findViewById(R.id.et_server_im)).setText("127.0.0.1");
        ((EditText) set.findViewById(R.id.et_server_im_port)).setText("52x2");
        set.findViewById(R.id.btn_save).performClick();
        StandIn.idle(100);
        assertEquals("请确认IM端口填写正确", ShadowToast.getTextOfLatestToast());
        // The stored server port is unchanged after the refused save.
        assertEquals(String.valueOf(backend.getPort()), AppPreferences.getSerport());
    }
}
