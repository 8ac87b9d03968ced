/*
 * Base for portrait FragmentActivity screens that share the chat database, preferences and
 * application object. Unlike BaseActivity it calls no init hooks, keeps no handler and does not
 * use ActivityStack. It registers a BaseChatReceiver for the local reconnect broadcast, and in
 * onDestroy it drops that receiver and removes itself from LocationService's listeners.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;

public abstract class BaseChatFragmentActivity extends FragmentActivity implements View.OnClickListener, LocationCallback {

	protected boolean isActive = false;
	protected SoftApplication application;
	protected AppPreferences appManager;
	private BroadcastReceiver receiver;
	protected LocalBroadcastManager localBroadcastManager;
	protected SQLiteDatabase database;
	protected ChatDatabaseHelper dbHelper;

	/**
	 * Redeclared abstract so each subclass must handle clicks itself.
	 */
	@Override
	public abstract void onClick(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		application = (SoftApplication) getApplicationContext();
		// Unlike BaseActivity, the helper is fetched with the activity as context, not the
		// application.
		dbHelper = ChatDatabaseHelper.getInstance(this);
		database = dbHelper.getWritableDatabase();
		appManager = AppPreferences.getInstance();
		isActive = true;
		receiver = new BaseChatReceiver(this);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter("com.action.xmpp.reconnected");
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventLogger.log("onStart", this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventLogger.log("onStop", this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isActive = false;
		// Removed here although this class never adds itself; a subclass that registers with
		// LocationService relies on this removal.
		LocationService.getInstance().removeListener(this);

		// Guarded and reset so the receiver is unregistered at most once.
		if (receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
