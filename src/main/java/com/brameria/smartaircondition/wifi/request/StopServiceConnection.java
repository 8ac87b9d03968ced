/*
 * One-shot bind listener: on bind it calls startWifiCheck on the CoreServiceBinder, then removes
 * itself from the singleton connector so it fires once.
 */
package com.brameria.smartaircondition.wifi.request;

import android.os.IBinder;

import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

final class StopServiceConnection extends BindListener {

	@Override
	public final void onBind(IBinder binder) {
		((CoreServiceBinder) binder).startWifiCheck();
		CoreServiceConnector.getInstance().removeListener(this);
	}
}
