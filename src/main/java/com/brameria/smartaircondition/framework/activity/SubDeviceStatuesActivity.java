/*
 * Adds device-event receivers on top of BaseActivity. After BaseActivity's onCreate has run the
 * init hooks, it registers a local query-family receiver that calls onDeviceEvent and a
 * context-registered SubDeviceStatusReceiver for three push actions. onDestroy unregisters both
 * after BaseActivity's own cleanup.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.brameria.smartaircondition.contant.Constants;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.StringUtil;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

/**
 * 子设备状态
 * 
 */
public abstract class SubDeviceStatuesActivity extends BaseActivity {

	private BroadcastReceiver receiver2;
	private SubDeviceStatuesActivity$QueryFamilyBroadCast queryFamilyReceiver;
	/**
	 * Separate from BaseActivity's localBroadcastManager and taken from the application context.
	 */
	private LocalBroadcastManager localBroadcastManager2;

	// 时间不为空且在有效期内
	static boolean isWithinStatusTimeout(String time) {
		// Same rule as in BaseFragmentActivity: the time must be non-empty and parse to no earlier
		// than now minus STATUS_TIMEOUT.
		return StringUtil.isNotEmpty(time)
				&& DateUtil.parseMillis(time) >= System.currentTimeMillis() - Constants.STATUS_TIMEOUT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Receivers are added after super.onCreate, so the init hooks run before any device event
		// can arrive.
		super.onCreate(savedInstanceState);

		localBroadcastManager2 = LocalBroadcastManager.getInstance(getApplicationContext());
		queryFamilyReceiver = new SubDeviceStatuesActivity$QueryFamilyBroadCast(this);
		IntentFilter filter2 = new IntentFilter("com.action.query.family");
		localBroadcastManager2.registerReceiver(queryFamilyReceiver, filter2);

		receiver2 = new SubDeviceStatusReceiver(this);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.action.im.push.infra");
		filter3.addAction("com.action.im.push.rebound");
		filter3.addAction("com.action.im.push.statues");
		registerReceiver(receiver2, filter3);
	}

	/**
	 * Called with 4353 and no arguments for each query-family broadcast.
	 */
	public abstract void onDeviceEvent(int what, String... args);

	/**
	 * Asks the chat service to start when it is idle. It does nothing if the service is not bound.
	 */
	public static void startChatServiceIfIdle() {
		ChatBinder service = ChatServiceConnector.getInstance().getService();
		if (service != null) {
			service.startIfIdle();
		}
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, so BaseActivity's receiver is unregistered before these two.
		super.onDestroy();

		if (receiver2 != null) {
			unregisterReceiver(receiver2);
			receiver2 = null;
		}

		if (queryFamilyReceiver != null) {
			localBroadcastManager2.unregisterReceiver(queryFamilyReceiver);
			queryFamilyReceiver = null;
			localBroadcastManager2 = null;
		}
	}

}
