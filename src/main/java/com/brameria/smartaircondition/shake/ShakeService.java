/*
 * Background service that reacts to two shakes within ten seconds. It pauses detection, vibrates,
 * and resumes detection two seconds later through RestartRunnable. That runnable reads the
 * package-private vibrator and detector fields.
 */
package com.brameria.smartaircondition.shake;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import cn.eldario.common.util.AppLog;

/**
 * @title 震动管理服务
 */
public class ShakeService extends Service implements ShakeListener {

    Vibrator vibrator;
    ShakeDetector detector = null;
    /**
     * Starts at 0, so the first shake after creation only records its time.
     */
    private long lastShakeTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info("-------------------SKAKE SERVICE onCreate------------------");
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // The detector registers for sensor events as soon as it is built, but it calls nothing
        // until onStart sets the listener.
        detector = new ShakeDetector(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != detector) {
            detector.setListener(null);
            detector = null;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        detector.setListener(this);
    }

    @Override
	public final void onShake() {
        long time = System.currentTimeMillis();
		long cSpace = time - lastShakeTime;
		lastShakeTime = time;
		if (cSpace < 10 * 1000) {
			detector.unregister();
			// With Android's pattern rules this waits 500 ms, vibrates 200, pauses 500 and
			// vibrates 200, once; -1 means no repeat.
			this.vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
			// The Handler binds to the looper of the thread delivering the shake. RestartRunnable
			// re-registers the detector after 2000 ms.
			new Handler().postDelayed(new RestartRunnable(ShakeService.this), 2000);
		}
	}

}
