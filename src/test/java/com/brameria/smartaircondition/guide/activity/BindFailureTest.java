/*
 * Sends a wrong Wi-Fi password from the Wi-Fi settings screen, then checks that the bind screen
 * finishes with the app's bind-failed toast.
 */
package com.brameria.smartaircondition.guide.activity;

import static com.brameria.smartaircondition.StandIn.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.wifi.activity.WifiSetting;

/** Job 7's failure path: a wrong Wi-Fi password ends in the app's own failure screen. */
public class BindFailureTest extends AddDeviceSteps {

    @Test
    public void wrongWifiPasswordEndsInBindFailed() throws IOException {
        // The plug accepts only WIFI_PASSWORD, so the password typed below never gets it onto the
        // network.
        plug.joins(SSID, WIFI_PASSWORD, "861234567891234").start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), WifiSetting.class));
        type(R.id.et_pwd, "wrong-pass");
        click(R.id.btn_next);
        waitFor(BoundActivity.class, 5000);
        locate();
        // Kept because screen moves on if the app starts another activity.
        Activity bound = screen.get();
        // No target: the looper runs the full 20 s so the bind attempt can fail and finish the
        // screen.
        run(20000);
        assertTrue(bound.isFinishing());
        assertEquals(bound.getString(R.string._bind_failed), ShadowToast.getTextOfLatestToast());
    }
}
