/*
 * Ends a shake pause: shows a toast, stops the vibration and registers the service's detector for
 * sensor events again.
 */
package com.brameria.smartaircondition.shake;

import android.widget.Toast;

/**
 * @title 重新运行
 */
final class RestartRunnable implements Runnable {

	final ShakeService service;

	RestartRunnable(ShakeService s) {
		service = s;
	}

	@Override
	public final void run() {
		Toast.makeText(service, "呵呵，成功了！。\n再试一次吧！", Toast.LENGTH_LONG).show();
		service.vibrator.cancel();
		service.detector.register();
	}

}
