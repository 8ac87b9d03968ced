/*
 * Receives Bluetooth discovery broadcasts for BluetoothActivity and drives the flow from scanning
 * to connecting. A FOUND broadcast keeps the device only when its name starts with the device
 * prefix, and then cancels discovery, which makes Android send the finished broadcast. Any other
 * device clears the field. When discovery finishes, the receiver either scans again or connects
 * the stored device. While the static stopped flag is set, a FOUND broadcast cancels discovery
 * instead.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.AppLog;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final BluetoothActivity activity;

    BluetoothStateReceiver(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
            AppLog.info("ACTION_DISCOVERY_STARTED");
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            AppLog.info("ACTION_DISCOVERY_FINISHED");
            // Skips re-discovery while the connector state is 2 or bindStep is 5.
            if ((this.activity.connector != null && this.activity.connector.getState() == 2) || 5 == this.activity.bindStep) {
                return;
            }
            // With no matching device found, discovery restarts while discoveryAttempts is 3 or less;
            // after that it pairs only if a device is set.
            if ((this.activity.device == null || this.activity.device.getName() == null || !this.activity.device.getName().startsWith("CHAKONGER")) && this.activity.discoveryAttempts <= 3) {
                this.activity.discoverDevices();
            } else if (this.activity.device != null) {
                this.activity.connectDevice(this.activity.device);
            }
        } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
            if (BluetoothActivity.stopped) {
                if (this.activity.bluetoothAdapter != null) {
                    this.activity.bluetoothAdapter.cancelDiscovery();
                    this.activity.onDiscoveryCancelled();
                }
            } else {
                this.activity.device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                AppLog.info("device : " + this.activity.device.getName() + " : " + this.activity.device.toString() + " : " + this.activity.device.getBondState());
                if (this.activity.device == null || this.activity.device.getName() == null) {
                    return;
                }
                // A matching device stays in activity.device; connecting is left to the finished
                // broadcast that follows the cancellation.
                if (this.activity.device.getName().startsWith("CHAKONGER")) {
                    if (this.activity.bluetoothAdapter != null && this.activity.bluetoothAdapter.isDiscovering()) {
                        this.activity.bluetoothAdapter.cancelDiscovery();
                        return;
                    }
                    return;
                }
                // Non-matching devices are cleared so a later finished broadcast does not connect
                // to them.
                this.activity.device = null;
            }
        }
    }
}
