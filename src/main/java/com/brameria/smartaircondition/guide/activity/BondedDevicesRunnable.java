/*
 * Removes the pairing of every bonded Bluetooth device whose name starts with CHAKONGER, using the
 * activity's adapter; it does nothing when there is no adapter or the bonded set is null.
 */
package com.brameria.smartaircondition.guide.activity;

import android.bluetooth.BluetoothDevice;

import com.brameria.smartaircondition.bluetooth.util.BluetoothUtil;

import java.util.Set;

final class BondedDevicesRunnable implements Runnable {
	BondedDevicesRunnable(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void run() {
		if (null != activity.bluetoothAdapter) {
			Set<BluetoothDevice> devices = activity.bluetoothAdapter.getBondedDevices();
			if (null != devices) {
				for (BluetoothDevice device : devices) {
					if (null != device && null != device.getName() && device.getName().startsWith("CHAKONGER")) {
						// A failed unpair is printed and skipped so the remaining devices are
						// still processed.
						try {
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
