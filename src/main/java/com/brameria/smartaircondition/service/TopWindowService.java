/*
 * Shows log output in a draggable overlay window drawn above other apps. onCreate builds the
 * window into static WindowManager and layout fields shared with DragTouchListener, shows it and
 * turns on the log-show preference; LogHandler appends text and reshows the window, and
 * CloseClickListener hides it.
 */
package com.brameria.smartaircondition.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/**
 * 显示顶层窗口
 */
public class TopWindowService extends Service {

	private TopWindowBinder binder;
	static WindowManager windowManager;
	static WindowManager.LayoutParams layoutParams;
	View rootView;
	/**
	 * Tracks whether rootView is attached, keeping addView and removeView paired however often
	 * showWindow and hideWindow are called.
	 */
	private boolean visible = false;

	private TextView closeButton;
	TextView logView;

	/**
	 * Created with the service instance, so it handles messages on the thread that constructed the
	 * service.
	 */
	private Handler logHandler = new LogHandler(this);

	public final void showWindow() {
		if (!visible) {
			TopWindowService.windowManager.addView(this.rootView,
					TopWindowService.layoutParams);
			visible = true;
		}
	}

	public final void hideWindow() {
		if (visible) {
			TopWindowService.windowManager.removeView(this.rootView);
			visible = false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppLog.info("top service onBind");
		if (binder == null) {
			binder = new TopWindowBinder(this);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (logView == null) {
			windowManager = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// TYPE_SYSTEM_ALERT draws over other apps and needs the overlay permission; the flags
			// let touches outside pass through and keep the window from taking key focus.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			layoutParams.format = 1;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Window size is the screen minus 60 dp wide and 100 dp tall, e.g. a 1080 px wide
			// screen at density 3 gives 900 px.
			layoutParams.width = ScreenUtil
					.getScreenWidth(getApplicationContext())
					- ScreenUtil.dpToPx(getApplicationContext(), 60.0F);
			layoutParams.height = ScreenUtil
					.getScreenHeight(getApplicationContext())
					- ScreenUtil.dpToPx(getApplicationContext(), 100.0F);
			rootView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.app_log_dialog, null, false);
			logView = (TextView) rootView.findViewById(R.id.tv_show_update);
			closeButton = (TextView) rootView.findViewById(R.id.btn_upgrade_cancel);
			closeButton.setOnClickListener(new CloseClickListener(this));
			rootView.setOnTouchListener(new DragTouchListener(this));
		}
		showWindow();
		logView.setText("开启日志显示模式");
		AppPreferences.getInstance().setNeedLogShow(true);
	}

	@Override
	public void onDestroy() {
		// Removes the overlay before the service ends so the window does not outlive it.
		hideWindow();
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		AppLog.info("top service onRebind");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (binder == null) {
			binder = new TopWindowBinder(this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.info("top service onUnbind");
		return super.onUnbind(intent);
	}

}
