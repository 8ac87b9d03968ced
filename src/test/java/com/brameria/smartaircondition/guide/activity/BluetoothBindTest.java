/*
 * Binds a plug over Bluetooth for a logged-in user and checks that it shows on the home list. A
 * shadow from BluetoothStack stands in for the device, and the adapter is switched on before the
 * Wi-Fi settings screen starts the bind. This class's @After logs out and runs before the base
 * class's tearDown.
 */
package com.brameria.smartaircondition.guide.activity;

import static com.brameria.smartaircondition.StandIn.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.BluetoothStack;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.wifi.activity.WifiSetting;

import plug.BluetoothPlug;

/** Job 7 by Bluetooth: smart-config reaches no plug, the plug found by Bluetooth takes the Wi-Fi and is bound. */
@Config(shadows = BluetoothStack.ShadowPlugDevice.class)
public class BluetoothBindTest extends AddDeviceSteps {

    @After
    public void logOut() {
        StandIn.logOut();
    }

    @Test
    public void plugFoundByBluetoothIsBoundAndListed() throws Exception {
        // Same layout as in AddDeviceTest: substring(11) yields the trailing "5678".
        String devId = "86" + (100000000L + random.nextInt(899999999)) + "5678";
        BluetoothPlug bluetoothPlug = new BluetoothPlug(SSID, WIFI_PASSWORD, devId);
        StandIn.logIn("adddev" + random.nextInt(1000000000));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open(new Intent(RuntimeEnvironment.getApplication(), WifiSetting.class));
        type(R.id.et_pwd, WIFI_PASSWORD);
        click(R.id.btn_next);
        waitFor(BoundActivity.class, 5000);
        locate();
        // Polls for up to 50 × 100 ms = 5 s, stopping early once the plug is found under that
        // name; if it is never found, the wait for home below fails.
        for (int i = 0; i < 50 && !BluetoothStack.found("CHAKONGER-01", bluetoothPlug); i++) {
            run(100);
        }
        waitFor(HomeFragmentActivity.class, 40000);
        // The plug received over Bluetooth the Wi-Fi password typed on the settings screen.
        assertEquals(WIFI_PASSWORD, bluetoothPlug.getPassword());
        run(5000);
        assertTrue("home list shows the new plug", shows(screen.get().getWindow().getDecorView(), "新插控" + devId.substring(11)));
    }
}
