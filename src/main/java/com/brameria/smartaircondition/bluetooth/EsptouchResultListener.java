/*
 * Esptouch listener for BluetoothActivity that ignores individual results. When sending completes
 * unsuccessfully and no Bluetooth device is stored, it reports a bind failure.
 */
package com.brameria.smartaircondition.bluetooth;

import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.task.IEsptouchResult;

import cn.eldario.common.util.AppLog;

final class EsptouchResultListener implements IEsptouchListener
{
	final BluetoothActivity activity;
	
	EsptouchResultListener(BluetoothActivity paramActivity)
	{
		activity = paramActivity;
	}
	
	@Override
	public final void onEsptouchResultAdded(IEsptouchResult paramIEsptouchResult){}

	@Override
	public final void sendComplete(boolean paramBoolean){
		AppLog.infoWithTag(getClass(), "send Complete");
		// When a device is stored, a failed send is not reported here.
		if((activity.device == null) && (!paramBoolean)){
			activity.onBindFailed();
		}
	}
}
