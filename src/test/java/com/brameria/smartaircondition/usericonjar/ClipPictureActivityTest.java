/*
 * Follows the avatar from the me tab to the vCard on the IM server. A 300 by 300 blue PNG is
 * written to the cache, and the photo row's pick request is answered with its URI. The crop
 * request that follows is run in ClipPictureActivity, and the crop result is handed back to home.
 * Three seconds later the user's vCard, loaded over the XMPP connection, must carry an avatar.
 * StandIn.logIn and StandIn.logOut bracket the run.
 */
package com.brameria.smartaircondition.usericonjar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.jivesoftware.smackx.packet.VCard;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.fragment.HomeMimeFragment;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Job 15's avatar: the me tab picks a photo, ClipPictureActivity crops it, the vCard keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ClipPictureActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.logOut();
        backend.stop();
    }

    @Test
    public void cropsTheAvatarOfTheMeTabAndVCard() throws Exception {
        // "friends_k" plus a random number, giving a new account for the run.
        StandIn.logIn("friends_k" + new Random().nextInt(1000000));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A solid 300 by 300 picture; compress ignores the quality argument for PNG.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the file is complete before its URI is handed
        // on.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The home's family query signs its request with the native library "ecu", which is not
        // built here; its thread dies, and the app's crash handler would end the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        StandIn.services();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        StandIn.idle(1500);
        home.findViewById(R.id.rl_mime).performClick();
        StandIn.idle(500);
        // The me tab's fragment is found by type among home's fragments, because the photo row
        // lives in its view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMimeFragment) {
                f.getView().findViewById(R.id.relative_photo).performClick();
            }
        }
        // The photo row starts a pick for a result. The answer carries the saved photo's file URI.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the photo makes home start the crop for a result, and that intent is reused to
        // build ClipPictureActivity.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup().get();
        clip.findViewById(R.id.tv_bottom_ok).performClick();
        // The crop result names the saved image file in clip_image_url, and that file must be
        // non-empty before home receives it.
        assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("clip_image_url")).length() > 0);
        shadowOf(home).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        StandIn.idle(3000);

        VCard card = new VCard();
        // Loaded over XmppManager's connection, so an avatar on the card means it was stored on
        // the IM server, not only on the phone.
        card.load(XmppManager.getConnection(false));
        assertNotNull(card.getAvatar());
    }
}
