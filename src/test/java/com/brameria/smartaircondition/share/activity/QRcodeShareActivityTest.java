/*
 * Opens the share screen for a device bound to a new user and follows three steps. First, the
 * empty state's reload must produce a QR picture. Second, mailing must save that picture on
 * mounted storage and start a chooser with the file attached. Third, sharing to WeChat must reach
 * the SDK, which logs a refusal. Each step gets idle time for its backend or file work before it
 * is checked.
 */
package com.brameria.smartaircondition.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/** Jobs 20 and 18: the device's share code fetched from the backend and shown as a QR picture, then mailed and shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class QRcodeShareActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        backend.stop();
    }

    @Test
    public void shareCodeShownAsQrCodeAndMailed() throws Exception {
        String user = "share" + new Random().nextInt(1000000);
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        AppPreferences.getInstance().setCurrentAccount(user);
        // The device id is DEV followed by the user, the same value passed as fid below.
        StandIn.bind(backend, user, "DEV" + user);
        StandIn.services();
        // fid and devName are the extras that tell the screen which device to share.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QRcodeShareActivity.class)
                .putExtra("fid", "DEV" + user).putExtra("devName", "AC");
        QRcodeShareActivity share = StandIn.screen(Robolectric.buildActivity(QRcodeShareActivity.class, open).setup()).get();
        StandIn.idle(1500);
        // no secret yet: the empty state, whose reload makes one and fetches the code again
        assertEquals(View.VISIBLE, share.findViewById(R.id.error_view).getVisibility());
        share.findViewById(R.id.iv_reload).performClick();
        StandIn.idle(3000);
        // Read from the ivQRcode field directly. A drawable other than BitmapDrawable would fail
        // this cast.
        BitmapDrawable qr = (BitmapDrawable) share.ivQRcode.getDrawable();
        assertNotNull("QR picture shown", qr);
        // A width over 20 pixels is taken as a real QR picture rather than an empty one.
        assertTrue(qr.getBitmap().getWidth() > 20);

        // the phone's SD card, where the picture is saved for the mail
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.findViewById(R.id.send_to_email).performClick();
        StandIn.idle(3000);
        // The app starts a chooser. The mail intent is its EXTRA_INTENT, and the file URI rides on
        // that as EXTRA_STREAM.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File png = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // A non-empty file at that path shows the picture was written, not only named.
        assertTrue(png + " saved", png.length() > 0);

        // the same picture shared to WeChat: the served SDK takes the request and refuses it (no
        // WeChat here); the app ignores sendReq's answer, so the screen stays as it was
        share.findViewById(R.id.send_to_wx).performClick();
        StandIn.idle(3000);
        // Looks for the refusal in the SDK's own log tag: an entry that starts with sendReq and
        // contains "fail".
        assertTrue("SDK refused the share", ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq") && l.msg.contains("fail")));
    }
}
