package com.brameria.smartaircondition.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.brameria.smartaircondition.Host;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.login.activity.Regist;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.wifi.activity.WifiSetting;
import com.espressif.iot.esptouch.demo.EsptouchDevice;

import backend.BackendServer;

/** Job 7: a new user adds a plug by smart-config; it shows in the home list. */
public class AddDeviceTest extends AddDeviceSteps {

    @Test
    public void newUserAddsPlugBySmartConfig() throws IOException {
        String devId = "86" + (100000000L + random.nextInt(899999999)) + "1234";
        plug.joins(SSID, WIFI_PASSWORD, devId).start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), Regist.class));
        type(R.id.et_phone, "139" + (10000000 + random.nextInt(89999999)));
        type(R.id.et_pw, "abc123");
        type(R.id.et_pw2, "abc123");
        click(R.id.btn_submit);
        waitFor(GuideActivityFir.class, 20000);
        click(R.id.guide_button_1);
        waitFor(GuideActivityS.class, 2000);
        assertEquals(SSID, ((TextView) find(R.id.guide_tv_2_ssid)).getText().toString());
        type(R.id.guide_et_2_pwd, WIFI_PASSWORD);
        click(R.id.guide_button_2);
        waitFor(BoundActivity.class, 2000);
        locate();

        waitFor(GuideActivityFor.class, 30000);
        assertEquals(SSID, plug.getSsid());
        assertEquals(WIFI_PASSWORD, plug.getPassword());
        click(R.id.guide_button_4);
        waitFor(HomeFragmentActivity.class, 2000);
        run(5000);
        assertTrue("home list shows the new plug", shows(screen.get().getWindow().getDecorView(), "新插控" + devId.substring(11)));
    }
}
