/*
 * Base for portrait activities that receive device events. onCreate discards saved fragment state,
 * sets up the shared database, preferences and ActivityStack entry, and runs the four init hooks.
 * It then registers two receivers: a local one for the query-family action, which calls
 * onDeviceEvent, and a context-registered ActivityBodyReceiver for three push actions. Toasts and
 * the progress dialog run at once on the main thread and go through runOnUiThread otherwise.
 * onDestroy unregisters both receivers.
 */
package com.brameria.smartaircondition.framework.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.smartaircondition.contant.Constants;
import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.StringUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.widget.ConfirmDialog;

/**
 * 所有Fragment Activity的基类提供通用的方法
 * 
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

	protected boolean isActive = false;
	public SoftApplication application;
	protected AppPreferences appManager;
	private BroadcastReceiver receiver;
	public SQLiteDatabase database;
	public ChatDatabaseHelper dbHelper;
	private BaseFragmentActivity$QueryFamilyBroadCast queryFamilyReceiver;
	private LocalBroadcastManager localBroadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不保持activity状态
		if (savedInstanceState != null) {
			// Removing the support library's fragment key before super.onCreate keeps fragments
			// from being restored from saved state, so each creation builds them anew.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		application = (SoftApplication) getApplicationContext();

		ActivityStack.getInstance().push(this);

		dbHelper = ChatDatabaseHelper.getInstance(this);
		database = dbHelper.getWritableDatabase();

		appManager = AppPreferences.getInstance();
		setTheme(R.style.AppTheme_NoActionBar);
		isActive = true;
		initView();
		initData();
		initListeners();
		initEvents();

		// Taken from the application context and kept, so onDestroy unregisters from the same
		// manager.
		localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		queryFamilyReceiver = new BaseFragmentActivity$QueryFamilyBroadCast(this);
		IntentFilter filter = new IntentFilter("com.action.query.family");
		localBroadcastManager.registerReceiver(queryFamilyReceiver, filter);

		// Registered on the activity's context, so it receives broadcasts sent with sendBroadcast,
		// not those sent through LocalBroadcastManager.
		receiver = new ActivityBodyReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.action.im.push.infra");
		filter2.addAction("com.action.im.push.rebound");
		filter2.addAction("com.action.im.push.statues");
		registerReceiver(receiver, filter2);
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListeners();

	protected abstract void initEvents();

	private Dialog progressDialog;

	public final void showToast(int id) {
		// On the main thread the toast is shown now; otherwise runOnUiThread gets a task holding
		// the resource id.
		if (Looper.myLooper() == getMainLooper()) {
			Toast toast = Toast.makeText(getApplicationContext(), id, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			runOnUiThread(new ActivityResIdToastTask(this, id));
		}
	}

	public final void showToast(String text) {
		if (Looper.myLooper() == getMainLooper()) {
			Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			runOnUiThread(new ActivityTextToastTask(this, text));
		}
	}

	/**
	 * Same thread check as showToast, so the private dialog methods only run on the main thread.
	 */
	public final void showProgress(String message) {
		if (Looper.myLooper() == getMainLooper()) {
			showProgressDialog(message);
		} else {
			runOnUiThread(new ActivityMessageTask(this, message));
		}
	}

	public final void dismissProgress() {
		if (Looper.myLooper() == getMainLooper()) {
			dismissProgressDialog();
		} else {
			runOnUiThread(new ActivityDismissProgressTask(this));
		}
	}

	@Override
	public abstract void onClick(View v);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
		isActive = false;

		// Each receiver is guarded and reset so it is unregistered at most once.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		if (queryFamilyReceiver != null) {
			localBroadcastManager.unregisterReceiver(queryFamilyReceiver);
			queryFamilyReceiver = null;
			localBroadcastManager = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventLogger.log("onStop", this.getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventLogger.log("onStart", this.getClass().getSimpleName());
	}

	/**
	 * These give other classes in this package access to the private dialog methods.
	 */
	static void dismissProgressDialogOf(BaseFragmentActivity activity) {
		activity.dismissProgressDialog();
	}

	static void showProgressDialogOf(BaseFragmentActivity activity, String message) {
		activity.showProgressDialog(message);
	}

	// 时间不为空且在有效期内
	static boolean isWithinStatusTimeout(String time) {
		// True when time is non-empty and parses to a moment no older than STATUS_TIMEOUT; later
		// times also pass. If STATUS_TIMEOUT were 60000, a time 30000 ms old passes and one 90000
		// ms old fails.
		return StringUtil.isNotEmpty(time)
				&& DateUtil.parseMillis(time) >= System.currentTimeMillis() - Constants.STATUS_TIMEOUT;
	}

	private void showProgressDialog(String message) {
		// Built only once: while a dialog exists a new message is ignored and the old text stays;
		// after dismissProgressDialog the next call builds a fresh dialog with the new text.
		if (progressDialog == null) {
			View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
			TextView tv = (TextView) dialogView.findViewById(R.id.tv_content);
			tv.setText(message);
			progressDialog = ConfirmDialog.create(this, dialogView);
		}
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Reset so the next show builds a new dialog instead of reusing the dismissed one.
			progressDialog = null;
		}
	}

	/**
	 * Called with 4353 and no arguments when the query-family broadcast arrives.
	 */
	public abstract void onDeviceEvent(int what, String... args);
}
