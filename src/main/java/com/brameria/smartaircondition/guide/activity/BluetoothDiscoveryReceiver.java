/*
 * Drives the Bluetooth discovery loop for the guide activity. It remembers the last found device
 * whose name starts with CHAKONGER and stops scanning once one is seen. When a scan finishes, it
 * either connects to that device or starts another scan. If the activity's static stopped flag is
 * set, found results end the scan instead. The receiver reads and writes the activity's
 * bluetoothDevice field, which the finish branch and the connect step rely on.
 */
package com.brameria.smartaircondition.guide.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.AppLog;

final class BluetoothDiscoveryReceiver extends BroadcastReceiver {
	BluetoothDiscoveryReceiver(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// When discovery starts
		if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			AppLog.info("ACTION_DISCOVERY_STARTED");
		}
		// When discovery finished
		else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			// When a scan finishes, nothing happens if the manager reports state 2 or retryLimit
			// is exactly 5. Otherwise a remembered CHAKONGER device, or more than three Bluetooth
			// retries, leads to a connect attempt, and anything else restarts discovery.
			AppLog.info("ACTION_DISCOVERY_FINISHED");
			// state 2: already connected
			if ((null != activity.bluetoothManager
					&& activity.bluetoothManager.getState() == 2)
					|| 5 == activity.retryLimit) {
				
			} else if ((null != activity.bluetoothDevice
					&& null != activity.bluetoothDevice.getName()
					&& activity.bluetoothDevice.getName().startsWith("CHAKONGER"))
					|| activity.bluetoothRetryCount > 3) {
				
				// The retry-count path can reach this point with no device found, so the connect
				// is skipped in that case.
				if (null != activity.bluetoothDevice) {
					activity.connectDevice(activity.bluetoothDevice);
				}
			} else {
				// No match yet, so another scan starts; the loop ends only through the conditions
				// above or the stopped flag.
				activity.startBluetoothDiscovery();
			}
		}
		// When discovery finds a device
		else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// Results that arrive after the activity has stopped cancel the scan and notify the
			// activity instead of being recorded.
			if (GuideActivityT.isStopped) {
				if (null != activity.bluetoothAdapter) {
					activity.bluetoothAdapter.cancelDiscovery();
					activity.onDiscoveryCancelled();
				}
			} else {
				// Each found device overwrites the previous candidate. A named non-matching device
				// is cleared below, so only a CHAKONGER device or one with no name is left for the
				// finish handler.
				activity.bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				AppLog.info("device : " + activity.bluetoothDevice.getName() + " : " + activity.bluetoothDevice.toString() + " : " + activity.bluetoothDevice.getBondState());
				if (null != activity.bluetoothDevice && null != activity.bluetoothDevice.getName()) {
					if (activity.bluetoothDevice.getName().startsWith("CHAKONGER")) {
						if (activity.bluetoothAdapter.isDiscovering()) {
							activity.bluetoothAdapter.cancelDiscovery();
						}
					} else {
						activity.bluetoothDevice = null;
					}
				}
			}
			
		}
	}
}
