/*
 * Listens for the Esptouch task's outcome and reports a failed bind to the activity only when the
 * send failed and no Bluetooth device was found; single results are ignored.
 */
package com.brameria.smartaircondition.guide.activity;

import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.task.IEsptouchResult;

final class EsptouchResultListener implements IEsptouchListener {
	EsptouchResultListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onEsptouchResultAdded(IEsptouchResult result) {
	}

	@Override
	public final void sendComplete(boolean succeeded) {
		if (activity.bluetoothDevice == null) {
			if (!succeeded) {
				activity.onBindFailed();
			}
		}
	}
}
