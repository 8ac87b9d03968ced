/*
 * Unpairs each already-bonded Bluetooth device whose name starts with the device prefix. It does
 * nothing when the adapter or the bonded set is null.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.brameria.smartaircondition.bluetooth.util.BluetoothUtil;

import java.util.Set;

final class BondedDeviceConnector implements Runnable {
    final BluetoothActivity activity;

    BondedDeviceConnector(BluetoothActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.bluetoothAdapter != null) {
            Set<BluetoothDevice> devices = this.activity.bluetoothAdapter.getBondedDevices();
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    if (device != null && device.getName() != null && device.getName().startsWith("CHAKONGER")) {
						try {
							// A failure on one device is printed, and the loop carries on to the
							// next device.
							BluetoothUtil.unpairDevice(device);
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                }
            }
        }
    }
}
