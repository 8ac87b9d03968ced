/*
 * Runs an Esptouch Wi-Fi provisioning task with the given network name, BSSID and password, using
 * the activity's shared listener and waiting for one result. The context is held only through a
 * weak reference, so run does nothing once that activity has been collected. cancel acts on the
 * task made by the latest run and has no effect before run.
 */
package com.brameria.smartaircondition.guide.activity;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.task.IEsptouchTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class EsptouchRunnable implements Runnable {
	public EsptouchRunnable(GuideActivityT activity, String ssid, String bssid, String password, GuideActivityT context) {
		this.activity = activity;
		this.apSsid = ssid;
		this.apBssid = bssid;
		this.apPassword = password;
		this.activityRef = new WeakReference<GuideActivityT>(context);
	}
	
	private WeakReference<GuideActivityT> activityRef;
	private final String apSsid;
	private final String apBssid;
	private final String apPassword;
	private IEsptouchTask task;
	
	final GuideActivityT activity;
	
	public final void cancel(boolean stopTask) {
		if (null != task) {
			task.setIsSucceed(stopTask);
			task.interrupt();
		}
	}

	@Override
	public final void run() {
		GuideActivityT context = activityRef.get();
		if (null != context) {
			boolean isSsidHidden = false;
			task = new EsptouchTask(apSsid, apBssid, apPassword, isSsidHidden, context);
			task.setEsptouchListener(context.esptouchListener);
			try {
				task.executeForResults(1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
