/*
 * Runs one Esptouch Wi-Fi provisioning task for BluetoothActivity with the given SSID, BSSID and
 * password, and reports through the activity's esptouchListener. The activity is held through a
 * weak reference, so run does nothing once the activity has been collected. stopTask sets the
 * task's outcome and interrupts it; it has no effect before run has created the task.
 */
package com.brameria.smartaircondition.bluetooth;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.task.IEsptouchTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import cn.eldario.common.util.AppLog;

public final class EsptouchConfigRunnable implements Runnable {
	private IEsptouchTask esptouchTask;
	private final String ssid;
	private final String bssid;
	private final String password;
	private WeakReference<BluetoothActivity> activityRef;

	public EsptouchConfigRunnable(final String paramString1,final String paramString2,
			final String paramString3, final BluetoothActivity paramActivity){
		ssid = paramString1;
		bssid = paramString2;
		password = paramString3;
		activityRef = new WeakReference<BluetoothActivity>(paramActivity);
	}

	public final void stopTask(final boolean isSuccess){
		if (this.esptouchTask != null){
			this.esptouchTask.setIsSucceed(isSuccess);
			this.esptouchTask.interrupt();
		}
	}

	@Override
	public final void run(){
		BluetoothActivity callbackActivity = this.activityRef.get();
		if (callbackActivity != null){
			boolean mPackageMode = false;
			esptouchTask = new EsptouchTask(this.ssid, this.bssid, this.password, mPackageMode, callbackActivity);
			esptouchTask.setEsptouchListener(callbackActivity.esptouchListener);
			try {
				// Asks for a single result; an IOException stops the task and marks it as failed.
				esptouchTask.executeForResults(1);
			} catch (IOException e) {
				AppLog.infoWithTag(getClass(), " ------ 发送报文错误！！！");
				e.printStackTrace();
				this.stopTask(false);
			}

		}
	}

}
