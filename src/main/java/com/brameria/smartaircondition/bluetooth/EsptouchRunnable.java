/*
 * Runs one Esptouch provisioning task for BoundActivity with the given SSID, BSSID and password,
 * and reports through the esptouchListener of the weakly referenced activity. run reads only
 * activityRef, not the activity field, so the fifth constructor argument decides which activity is
 * used. Once that activity has been collected, run does nothing. stopTask sets the outcome and
 * interrupts the task; before run it does nothing.
 */
package com.brameria.smartaircondition.bluetooth;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.task.IEsptouchTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import cn.eldario.common.util.AppLog;

public final class EsptouchRunnable implements Runnable {
	final BoundActivity activity;

	private IEsptouchTask esptouchTask;
	private final String ssid;
	private final String bssid;
	private final String password;
	private WeakReference<BoundActivity> activityRef;
	
	public EsptouchRunnable(final BoundActivity paramActivity, final String paramString1,
			final String paramString2, final String paramString3, final BoundActivity paramActivityRef) {
		activity = paramActivity;
		ssid = paramString1;
		bssid = paramString2;
		password = paramString3;
		activityRef = new WeakReference<BoundActivity>(paramActivityRef);
	}

	public final void stopTask(final boolean isSuccess) {
		if (esptouchTask != null) {
			esptouchTask.setIsSucceed(isSuccess);
			esptouchTask.interrupt();
		}
	}

	
	/**
	 * 使用配置信息启动 Esptouch 任务
	 */
	@Override
	public final void run() {
		BoundActivity callbackActivity = this.activityRef.get();
		if (callbackActivity != null) {
			boolean mPackageMode = false;			
			esptouchTask = new EsptouchTask(this.ssid, this.bssid, this.password, mPackageMode, callbackActivity);
			// 设置回调接口
			esptouchTask.setEsptouchListener(callbackActivity.esptouchListener);
	        try {
				// Requests one result; an IOException stops the task and marks it as failed.
				esptouchTask.executeForResults(1);
				return;
			} catch (IOException localIOException) {
				AppLog.infoWithTag(getClass(), " ------ 发送报文错误！！！");
				localIOException.printStackTrace();
				stopTask(false);
				return;
			}	
		}		
	}

}
