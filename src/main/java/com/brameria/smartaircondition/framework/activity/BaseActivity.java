/*
 * Base for portrait activities that share the application's chat database, preferences and a
 * message handler. onCreate sets these up, calls the four init hooks in order, then listens for
 * the local reconnect broadcast, which reaches onConnectionChanged through BaseActivityReceiver.
 * The show and dismiss helpers only post codes to the handler, so the toast or dialog runs later
 * on the main thread, whatever thread called them. onDestroy undoes the stack entry and the
 * receiver registration.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import cn.eldario.common.util.ActivityStack;

/**
 * 所有Activity的基类提供通用的方法
 * 
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, LocationCallback {

	/**
	 * Set true in onCreate and false in onDestroy; nothing else in this class changes it.
	 */
	public boolean isActive = false;
	public SoftApplication application;
	protected AppPreferences appManager;
	public Handler handler;
	private BroadcastReceiver receiver;
	protected LocalBroadcastManager localBroadcastManager;
	public SQLiteDatabase database;
	public ChatDatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		application = (SoftApplication) getApplicationContext();

		// Each push here has a matching remove in onDestroy.
		ActivityStack.getInstance().push(this);

		dbHelper = ChatDatabaseHelper.getInstance(application);
		database = dbHelper.getWritableDatabase();

		appManager = AppPreferences.getInstance();
		setTheme(R.style.AppTheme_NoActionBar);
		// Created before the init hooks run, so show and dismiss calls made from them are
		// delivered; before this point handler is null and those calls are silently dropped.
		handler = new BaseActivityHandler(this, this);
		isActive = true;
		initView();
		initData();
		initListeners();
		initEvents();
		// Registered after the init hooks, so onConnectionChanged is not called before they have
		// run.
		receiver = new BaseActivityReceiver(this);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter("com.action.xmpp.reconnected");
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initListeners();

	public abstract void initEvents();

	protected final void setTitle2(String str) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);
		tvTitle.setText(str);
	}

	/**
	 * The string is resolved on the calling thread; the toast itself appears when the handler
	 * processes code 4355.
	 */
	public final void showToast(int id) {
		if (handler != null) {
			Message msg = handler.obtainMessage(4355, getString(id));
			msg.sendToTarget();
		}
	}

	public final void showMessage(String text) {
		if (handler != null) {
			Message msg = handler.obtainMessage(4355, text);
			msg.sendToTarget();
		}
	}

	public final void showProgressDialog(String message) {
		if (handler != null) {
			Message msg = handler.obtainMessage(4353, message);
			msg.sendToTarget();
		}
	}

	/**
	 * Same as showProgressDialog with the R.string._hold_on text.
	 */
	public final void showWaitingDialog() {
		if (handler != null) {
			Message msg = handler.obtainMessage(4353, getString(R.string._hold_on));
			msg.sendToTarget();
		}
	}

	/**
	 * Posts code 4356, which ActivityHandler treats exactly like 4353.
	 */
	public final void showDialog(String msg) {
		if (handler != null) {
			Message message = handler.obtainMessage(4356, msg);
			message.sendToTarget();
		}
	}

	public final void dismissDialog() {
		if (handler != null) {
			Message message = handler.obtainMessage(4354);
			message.sendToTarget();
		}
	}

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called directly rather than posted, so the dismissal happens now instead of after
		// messages still in the queue.
		ProgressDialogUtil.dismissProgress();

		isActive = false;
		ActivityStack.getInstance().remove(this);

		// Guarded and reset so the receiver is unregistered at most once.
		if (receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
			receiver = null;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking uses the simple class name as the page name, matching onPageStart in
		// onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		EventLogger.log("onStop", this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (application == null) {
			application = (SoftApplication) getApplicationContext();
		}
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
		com.umeng.analytics.MobclickAgent.onResume(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		EventLogger.log("onStart", this.getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Empty default; subclasses override it to react to the reconnect broadcast, whose isSucced
	 * extra arrives here.
	 */
	public void onConnectionChanged(boolean isSucced) {

	}

	@Override
	public void onLocated(AMapLocation location) {

	}
}
