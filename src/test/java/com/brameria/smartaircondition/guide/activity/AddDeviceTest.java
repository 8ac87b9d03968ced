/*
 * Follows one new user from registration through the guide screens to a plug bound by
 * smart-config, and ends on the home list showing that plug.
 */
package com.brameria.smartaircondition.guide.activity;

import static com.brameria.smartaircondition.StandIn.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.login.activity.Regist;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;

/** Job 7: a new user adds a plug by smart-config; it shows in the home list. */
public class AddDeviceTest extends AddDeviceSteps {

    @Test
    public void newUserAddsPlugBySmartConfig() throws IOException {
        // "86", then nine digits from 100000000 up to 999999998, then "1234": 15 characters in
        // all, so substring(11) at the end yields "1234".
        String devId = "86" + (100000000L + random.nextInt(899999999)) + "1234";
        // The plug accepts only this SSID and password and then reports devId.
        plug.joins(SSID, WIFI_PASSWORD, devId).start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), Regist.class));
        // "139" plus eight digits gives an 11-digit phone number that is new on each run.
        type(R.id.et_phone, "139" + (10000000 + random.nextInt(89999999)));
        type(R.id.et_pw, "abc123");
        type(R.id.et_pw2, "abc123");
        click(R.id.btn_submit);
        waitFor(GuideActivityFir.class, 20000);
        click(R.id.guide_button_1);
        waitFor(GuideActivityS.class, 2000);
        // The guide shows the SSID that setUp gave the phone.
        assertEquals(SSID, ((TextView) find(R.id.guide_tv_2_ssid)).getText().toString());
        type(R.id.guide_et_2_pwd, WIFI_PASSWORD);
        click(R.id.guide_button_2);
        waitFor(BoundActivity.class, 2000);
        locate();

        // Smart-config and binding take the longest, hence the 30 s bound.
        waitFor(GuideActivityFor.class, 30000);
        // The plug holds exactly the credentials typed into the guide.
        assertEquals(SSID, plug.getSsid());
        assertEquals(WIFI_PASSWORD, plug.getPassword());
        click(R.id.guide_button_4);
        waitFor(HomeFragmentActivity.class, 2000);
        run(5000);
        assertTrue("home list shows the new plug", shows(screen.get().getWindow().getDecorView(), "新插控" + devId.substring(11)));
    }
}
