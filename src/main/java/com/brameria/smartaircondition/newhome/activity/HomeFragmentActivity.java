/*
 * The home screen. initData builds HomeHandler and the four fragments in tab order. initListeners
 * wires the pager adapter and the navigation bar to each other and registers the BoxinReceiver
 * callback, a local receiver for family query results and a global receiver for friend changes.
 * initEvents starts the background loaders and binds the chat service. The lists are read on
 * executor threads by query and queryFriendsMessage and reach the fragments through handler
 * messages, while onDestroy undoes every registration.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.BaseFragmentActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.contant.Constants;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.network.request.HistoryPowerRequest;
import com.brameria.smartaircondition.network.request.SystemMsgRequest;
import com.brameria.smartaircondition.newhome.a.TabPagerAdapter;
import com.brameria.smartaircondition.newhome.fragment.HomeListFragment;
import com.brameria.smartaircondition.newhome.fragment.HomeMimeFragment;
import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;
import com.brameria.smartaircondition.newhome.fragment.HomeTalkFragment;
import com.brameria.smartaircondition.newhome.view.HomeNavigationView;
import com.brameria.smartaircondition.receiver.BoxinReceiver;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.usericonjar.ClipPictureActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页: four tabs in a ViewPager (talk 0, list 1, power 2, mime 3) above the HomeNavigationView
 * bar; swiping the pager and tapping the bar keep each other in step.
 */
public class HomeFragmentActivity extends BaseFragmentActivity {

	/** Request code of the gallery pick that HomeMimeFragment starts on this activity. */
	private static final int REQUEST_PICK_PHOTO = 1010;
	/**
	 * Request code of ClipPictureActivity, started once a picked photo has a file path.
	 */
	private static final int REQUEST_CLIP_PHOTO = 1011;

	HomeNavigationView mHomeNavigationView;
	ViewPager mViewPager;
	/**
	 * Index equals tab and page index; HomeFriendReceiver casts index 1 to HomeListFragment.
	 */
	List<Fragment> fragments;
	/** Devices and persons of the current account, shown on the list tab. */
	public final List<FriendInfo> friends = new ArrayList<FriendInfo>();
	/** Day labels of the power charts. */
	ArrayList<String> wifiList = new ArrayList<String>();
	/**
	 * Receives the talk list as message 8196 from queryFriendsMessage.
	 */
	HomeHandler handler;
	/** True while the talk list is being read, so broadcasts do not start a second read. */
	volatile boolean isLoading;
	/** Set by the version check of the mime tab. */
	public boolean flag;
	/**
	 * Closed by onPageSelect whenever another page is shown.
	 */
	PopupWindow addPopup;
	/**
	 * Path of the clipped picture, set from the clip screen's result.
	 */
	String clipImageUrl;
	private BroadcastReceiver refreshReceiver;
	private BroadcastReceiver friendReceiver;
	private HomeServiceConnection serviceConnection;

	/**
	 * Reloads the family devices of the current user into friends, replacing the old entries.
	 */
	static void query(HomeFragmentActivity activity) {
		// Rows are gathered into a separate list first, so friends is only cleared once the whole
		// read has succeeded.
		List<FriendInfo> devices = new ArrayList<FriendInfo>();
		// Every family device becomes a device-type FriendInfo with the device sort character, so
		// devices sort together.
		for (FamilyInfoDevice device : ChatDatabaseHelper.loadFamilyDevices(activity.database, SoftApplication.getUserInfo().user_id)) {
			FriendInfo info = new FriendInfo();
			info.setType(FriendInfo.FRIEND_TYPE_DEVICE);
			info.friendId = device.devID;
			info.nickname = device.devName;
			info.bigType = device.bigType;
			info.devType = device.devType;
			info.brand = device.brand;
			info.devStatusID = device.DevStatus;
			info.sortChar = Constants.CONTACT_DEVICE_SORT;
			devices.add(info);
		}
		activity.friends.clear();
		activity.friends.addAll(devices);
	}

	/**
	 * Reads the last message of each friend and of each group and hands the list, newest first,
	 * to the talk tab (message 8196).
	 */
	static void queryFriendsMessage(HomeFragmentActivity activity, List<FriendInfo> friends) {
		// The flag covers the whole read, and the finally block clears it even when the read
		// throws.
		activity.isLoading = true;
		try {
			String userName = activity.application.getUserName();
			// The loader gets its own copy of the list, so changes to the caller's list during the
			// read do not reach it.
			List<BoxinItem> items = activity.dbHelper.loadRecentChats(activity.database, new ArrayList<FriendInfo>(friends), userName);
			items.addAll(ChatDatabaseHelper.loadBoxinItems(activity.database, userName));
			Collections.sort(items);
			activity.handler.obtainMessage(8196, items).sendToTarget();
		} finally {
			activity.isLoading = false;
		}
	}

	/**
	 * Asks the chat service to fetch the roster again, so friends added elsewhere appear.
	 */
	static void initfriends(HomeFragmentActivity activity) {
		// A null binder means the chat service is not connected yet, and then nothing is synced.
		ChatBinder binder = ChatServiceConnector.getInstance().getService();
		if (binder != null) {
			binder.syncRoster();
		}
	}

	/**
	 * Steps of a page change that the pager does not do itself: the add popup closes and the dot
	 * of the shown tab goes away.
	 */
	static void onPageSelect(HomeFragmentActivity activity, int index) {
		if (activity.addPopup != null && activity.addPopup.isShowing()) {
			activity.addPopup.dismiss();
		}
		// Page 0, the talk tab, has no dot to clear here.
		if (index == 1) {
			activity.mHomeNavigationView.hideListDot();
		} else if (index == 2) {
			activity.mHomeNavigationView.hidePowerDot();
		} else if (index == 3) {
			activity.mHomeNavigationView.hideMimeDot();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_home);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_home);
		mViewPager.setOnTouchListener(new HomeTouchListener(this));
		mHomeNavigationView = (HomeNavigationView) findViewById(R.id.home_navigation);
	}

	@Override
	protected void initData() {
		// Created before the loaders that post to it are started in initEvents.
		handler = new HomeHandler(this, this);
		wifiList = RequestHelper.getLastSevenDayLabels();
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeTalkFragment());
		fragments.add(new HomeListFragment());
		fragments.add(new HomePowerFragment());
		fragments.add(new HomeMimeFragment());
	}

	@Override
	protected void initListeners() {
		// The adapter gets the pager and the fragments in tab order, and the page listener below
		// reports each page change.
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mViewPager, fragments);
		pagerAdapter.setPageSelectListener(new HomePageChangeListener(this));
		mHomeNavigationView.setListener(new HomeViewPagerListener(this));
		// Runs after the bar's listener is set, so the default selection also reaches the pager.
		mHomeNavigationView.selectDefault();
		// The listener is static in BoxinReceiver; onDestroy sets it back to null so this activity
		// is not kept.
		BoxinReceiver.setListener(new HomeReceiverCallback(this));
		refreshReceiver = new HomeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter("com.action.query.family");
		filter.addAction("com.action.query.family.fail");
		// Family query results come as local broadcasts, while the friend actions below use a
		// global receiver; each is unregistered in onDestroy with the same manager.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, filter);
		friendReceiver = new HomeFriendReceiver(this);
		IntentFilter friendFilter = new IntentFilter(Constants.ACTION_NEED_FLUSH_FRIEND_LIST);
		friendFilter.addAction("com.action.delete.friend.succeed");
		registerReceiver(friendReceiver, friendFilter);
	}

	@Override
	protected void initEvents() {
		ExecutorManager.getExecutor().execute(new HomeChatInitRunnable(this));
		ExecutorManager.getExecutor().execute(new HomeDeviceFaceRunnable(this));
		ChatServiceConnector connector = ChatServiceConnector.getInstance();
		serviceConnection = new HomeServiceConnection(this, connector);
		connector.addListener(serviceConnection);
		connector.bind(application);
		ExecutorManager.getExecutor().execute(new HomeFriendRefreshRunnable(this));
		// An intent with action_remove that started this activity is handled here; later ones
		// arrive through onNewIntent.
		removeDevice(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent rather than the one that started the
		// activity.
		setIntent(intent);
		removeDevice(intent);
	}

	/**
	 * A device unbound in its settings (action_remove) leaves the lists: the family is read again,
	 * after which HomeRefreshReceiver reloads them, and so are the power tab's health reports.
	 */
	private void removeDevice(Intent intent) {
		// A null action also fails this check, since equals is called on the literal.
		if ("action_remove".equals(intent.getAction())) {
			RequestHelper.connectAndStartService();
			// Tagged with HomePowerFragment's name, so onDestroy cancels it if it is still queued.
			requestHealthReport(HomePowerFragment.class.getSimpleName());
		}
	}

	public final HomeNavigationView getNavigationView() {
		return mHomeNavigationView;
	}

	/**
	 * The power tab shows a new health report: its dot shows unless that tab is open.
	 */
	public final void onReportHeaderShown() {
		// Page 2 is the power tab.
		if (mViewPager.getCurrentItem() != 2) {
			mHomeNavigationView.showPowerDot();
		}
	}

	/**
	 * Reads the health reports (system messages of type 3) of the current account.
	 */
	public final void requestHealthReport(String tag) {
		JSONObject request = RequestHelper.buildRequestJson(application, "M1A0", null);
		// The account name comes from AppPreferences rather than from the application object.
		request.put("userName", AppPreferences.getCurrentAccount());
		SystemMsgRequest systemMsgRequest = new SystemMsgRequest(RequestHelper.getPyAppUrl(), request.toJSONString(),
				new HomeSystemMsgResponseListener(this), new HomeErrorListener(this));
		VolleyHelper.addRequest(application, systemMsgRequest, tag);
	}

	/**
	 * Reads the power history of every family device between the two dates for the power tab.
	 */
	public final void queryPowerHistory(String start, String end, String tag) {
		// The day labels are recomputed on each query.
		wifiList = RequestHelper.getLastSevenDayLabels();
		JSONArray list = new JSONArray();
		// Every family device id of the current user goes into the request; with no devices the
		// list is sent empty.
		for (FamilyInfoDevice device : ChatDatabaseHelper.loadFamilyDevices(database, SoftApplication.getUserInfo().user_id)) {
			list.add(device.devID);
		}
		JSONObject request = RequestHelper.buildRequestJson(application, "D8A0", null);
		request.put("return", "historyPower");
		request.put("start", start);
		request.put("end", end);
		request.put("list", list);
		HistoryPowerRequest historyPowerRequest = new HistoryPowerRequest(RequestHelper.getPyAppUrl(), request.toJSONString(),
				new HomePowerHistoryListener(this), new HomePowerErrorListener(this));
		VolleyHelper.addRequest(application, historyPowerRequest, tag);
	}

	/**
	 * With true the list tab, where the air conditioners are, is brought to the front.
	 */
	public final void setAirConditionTab(boolean show) {
		if (show) {
			// Selection goes through the bar, which moves the pager by way of its listener.
			mHomeNavigationView.select(1);
		}
	}

	/**
	 * Reloads the lists from the database: with true the friends and devices and then the talk
	 * list, with false the talk list only.
	 */
	public final void refresh(boolean all) {
		if (all) {
			ExecutorManager.getExecutor().execute(new HomeFriendRefreshRunnable(this));
		} else {
			ExecutorManager.getExecutor().execute(new HomeListRefreshRunnable(this));
		}
	}

	/**
	 * The codes are the device events of ActivityBodyReceiver and the family query broadcast (4353),
	 * after which the devices are read again; the device events are the device screens' to show.
	 */
	@Override
	public void onDeviceEvent(int code, String... args) {
		// Every other code is left for the device screens.
		if (code == 4353) {
			refresh(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The screen's own views are the pager and the bar, which handle their taps themselves.
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or clip, or one without data, is ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_PICK_PHOTO) {
			String path = imagePath(data.getData());
			// A uri that resolves to no path ends the flow without opening the clip screen.
			if (path != null) {
				Intent intent = new Intent(this, ClipPictureActivity.class);
				intent.putExtra("image_url", path);
				startActivityForResult(intent, REQUEST_CLIP_PHOTO);
			}
		} else if (requestCode == REQUEST_CLIP_PHOTO) {
			clipImageUrl = data.getStringExtra("clip_image_url");
			if (clipImageUrl != null) {
				// The file is decoded here, and BitmapFactory.decodeFile gives null for a file it
				// cannot decode; the runnable takes the result from there.
				ExecutorManager.getExecutor().execute(new HomeMimeBitmapRunnable(this, BitmapFactory.decodeFile(clipImageUrl)));
			}
		}
	}

	/**
	 * File path of a picked image: the data column of a media store uri, or the path of a file uri.
	 */
	private String imagePath(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file uri already holds the path, so the media store is only queried for other schemes.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					// Only the first row is read; a cursor without rows leaves the path null.
					path = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The talk list is reloaded each time the screen comes to the front.
		refresh(false);
	}

	@Override
	protected void onDestroy() {
		BoxinReceiver.setListener(null);
		// The field is set to null so the receiver is not unregistered twice.
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		if (friendReceiver != null) {
			unregisterReceiver(friendReceiver);
		}
		ChatServiceConnector.getInstance().removeListener(serviceConnection);
		// Cancels the requests queued under the power fragment's tag, such as removeDevice's
		// health report request.
		VolleyHelper.cancelAllRequests(application, HomePowerFragment.class.getSimpleName());
		super.onDestroy();
	}
}
