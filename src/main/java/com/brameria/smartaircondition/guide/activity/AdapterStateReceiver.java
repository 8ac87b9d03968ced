/*
 * Forwards Bluetooth adapter power changes to the owning activity, reporting true once the adapter
 * is fully on and false once it is fully off.
 */
package com.brameria.smartaircondition.guide.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterStateReceiver extends BroadcastReceiver {
	AdapterStateReceiver(GuideActivityS activity) {
		this.activity = activity;
	}
	
	final GuideActivityS activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The state is read from the activity's adapter, not from the intent extras, and
		// transitional states such as turning on or off produce no call.
		if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {//开启
			activity.updateBluetoothState(true);
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {//已关闭
			activity.updateBluetoothState(false);
		}
	}
}
