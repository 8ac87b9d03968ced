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

/** Job 7's failure path: a wrong Wi-Fi password ends in the app's own failure screen. */
public class BindFailureTest extends AddDeviceSteps {

    @Test
    public void wrongWifiPasswordEndsInBindFailed() throws IOException {
        plug.joins(SSID, WIFI_PASSWORD, "861234567891234").start(7001);
        open(new Intent(RuntimeEnvironment.getApplication(), WifiSetting.class));
        type(R.id.et_pwd, "wrong-pass");
        click(R.id.btn_next);
        waitFor(BoundActivity.class, 5000);
        locate();
        Activity bound = screen.get();
        run(20000);
        assertTrue(bound.isFinishing());
        assertEquals(bound.getString(R.string._bind_failed), ShadowToast.getTextOfLatestToast());
    }
}
