/*
 * Mirrors Bluetooth on and off changes into the Wi-Fi setup screen's Bluetooth label whenever the
 * adapter's state-change broadcast arrives.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final WifiSetting setting;

    BluetoothStateReceiver(WifiSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reads the adapter's current state rather than the broadcast extra, so transitional
        // states such as turning on or turning off leave the label unchanged.
        if (setting.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            setting.updateBluetoothState(true);
        } else if (setting.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            setting.updateBluetoothState(false);
        }
    }
}
