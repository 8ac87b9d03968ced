/*
 * Runs the app against the BackendServer returned by StandIn.servers() and checks two things.
 * First, a release is published to the backend over plain HTTP, then the core service and the home
 * screen are started, and the family device bound to a random user must reach the local database.
 * Second, the me tab's version check must show that release's note and, once storage reads as
 * mounted, download its bytes and start an install view. tearDown always runs after the test, so
 * the backend is stopped and the stored flag is cleared even when an assertion fails.
 */
package com.brameria.smartaircondition.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

/**
 * Job 23: the core service reads the family when home opens, and the me tab's version check finds
 * a newer release on the backend, shows its note, and downloads it for installing.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    /**
     * A new server for each test: setUp assigns it and tearDown stops it, so no release or binding
     * outlives the test.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        // The test turns this flag on, so it is turned off again here and later tests start from
        // false.
        AppPreferences.setStoredB(false);
        backend.stop();
    }

    @Test
    public void familyRefreshAndVersionCheckWithDownload() throws Exception {
        // "139" followed by eight zero-padded random digits. For example, nextInt giving 42 yields
        // 13900000042, so the id is always 11 characters.
        String user = "139" + String.format("%08d", new Random().nextInt(100000000));
        AppPreferences.getInstance().setCurrentAccount(user);
        AppPreferences.setUserId(user);
        AppPreferences.setStoredB(true);
        StandIn.bind(backend, user, "DEV" + user);
        // Publishes a release through the backend's /download/ route. Version and note travel as
        // query parameters, and the note is URL-encoded as UTF-8 because it is not ASCII.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort()
                + "/download/app.apk?version=2016050101&note=" + java.net.URLEncoder.encode("修复了定时", "UTF-8")).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        // Four bytes of body, so the file downloaded at the end must be exactly 4 bytes long.
        put.getOutputStream().write(new byte[] {1, 2, 3, 4});
        // getResponseCode sends the request and reads the status. The backend answers 400 instead
        // of 200 when version is not an integer.
        assertEquals(200, put.getResponseCode());

        // The core service is requested and given 300 ms of idle time before the home screen is
        // built.
        StandIn.services();
        CoreServiceConnector.getInstance().getService();
        StandIn.idle(300);
        HomeFragmentActivity home = StandIn.screen(Robolectric.buildActivity(HomeFragmentActivity.class)).setup().get();
        // Three seconds for the family request to return and be written to the database before it
        // is read below.
        StandIn.idle(3000);
        // the family, read by the core service into the local database
        assertEquals("DEV" + user, ChatDatabaseHelper.loadFamilyDevices(home.database, user).get(0).devID);

        // rl_mime switches to the me tab, where the ll_check_version row lives.
        home.findViewById(R.id.rl_mime).performClick();
        StandIn.idle(500);
        home.findViewById(R.id.ll_check_version).performClick();
        StandIn.idle(3000);
        // The cast is to the support-library AlertDialog, matching the import, because that is the
        // type the dialog is expected to have.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了定时", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // a phone with its SD card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(3000);
        // The install intent is read from the application's shadow, not from home's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data URI points at the saved file. A length of 4 matches the bytes
        // published above, so the whole release was downloaded.
        assertEquals(4, new File(install.getData().getPath()).length());
    }
}
