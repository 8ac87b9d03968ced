/*
 * One-shot bind listener: when the service binds, it casts the binder to CoreServiceBinder, calls
 * queryFamily, then removes itself from the given connector so later binds don't repeat it.
 */
package com.brameria.smartaircondition.wifi.request;

import android.os.IBinder;

import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

final class StartServiceConnection extends BindListener {

	final CoreServiceConnector connector;

	StartServiceConnection(CoreServiceConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onBind(IBinder binder) {
		((CoreServiceBinder) binder).queryFamily();
		this.connector.removeListener(this);
	}
}
