/*
 * Bound Android service holding the app's background state: it uploads recorded user actions in
 * batches, takes one location fix for pending commands, switches geofence tracking on and off, and
 * keeps the fields that update-download helpers read. Clients reach it through CoreServiceBinder,
 * which writes fields such as retryCount, actionNames and familyQueryRunning directly, and helper
 * tasks share a lazily created cached thread pool.
 */
package com.brameria.smartaircondition.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import cn.eldario.common.event.EventCenter;
import cn.eldario.common.event.model.CodeEvent;
import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.action.ActionDao;
import com.brameria.smartaircondition.action.ActionMapUtil;
import com.brameria.smartaircondition.action.bean.ActionBean;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.framework.network.RequestFactory;
import com.brameria.smartaircondition.framework.network.RequestLauncher;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.home.parser.SubBaseResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 核心服务
 */
@SuppressLint("HandlerLeak")
public class SmartConditionCoreService extends Service implements LocationCallback {

	Handler upgradeHandler = null;
	boolean familyQueryRunning = false;
	private ExecutorService executor;
	ArrayList<String> actionNames;

	private ActionMapUtil actionCodes;

	ActionDao actionStore;

	String lastStartTime;

	String lastExecTime;

	@SuppressWarnings("deprecation")
	Notification notification;
	NotificationManager notificationManager;
	int downloadProgress;
	boolean downloadInProgress;
	File apkFile;
	boolean chatConnected;

	/**
	 * Synchronized so concurrent first callers get one shared pool rather than each creating its
	 * own.
	 */
	final synchronized ExecutorService getExecutor() {
		if (this.executor == null) {
			this.executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	/**
	 * 家庭查询结束, 允许下一次查询
	 */
	static void resetFamilyQueryRunning(SmartConditionCoreService service) {
		service.familyQueryRunning = false;
	}

	/**
	 * Posts only when EventCenter reports listeners, so no event is built when nobody listens.
	 */
	static void postCodeEvent(int code) {
		if (EventCenter.getInstance().hasListeners()) {
			CodeEvent event = new CodeEvent(code);
			EventCenter.getInstance().post(event);
		}
	}

	static void showUpdateDialog(SmartConditionCoreService service, String updateUrl, String message) {
		// The dialog is built on the current top activity; the positive button hands the URL to
		// UpdateConfirmListener, while the null negative listener simply dismisses.
		Activity activity = ActivityStack.getInstance().currentActivity();
		String title = service.getString(R.string.app_update);
		String downloadText = service.getString(R.string._app_download);
		String cancelText = service.getString(R.string._n_cancel);
		UpdateConfirmListener listener = new UpdateConfirmListener(service, updateUrl);
		new android.support.v7.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(downloadText, listener).setNegativeButton(cancelText, null).create().show();
	}

	static void sendScene(SmartConditionCoreService service, String longitudeText, String latitudeText,
			String cityName, String areaName, String scene) {
		if ((SoftApplication) service.getApplicationContext() != null) {
			service.senderId = AppPreferences.getInstance().getUserId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CMD", "A8A0");
			jsonObject.put("sender", service.senderId);
			jsonObject.put("IMGroup", "");
			jsonObject.put("lng", longitudeText);
			jsonObject.put("lat", latitudeText);
			jsonObject.put("city", cityName);
			jsonObject.put("area", areaName);
			jsonObject.put("scene", scene);
			NetworkClient.send(jsonObject.toJSONString());
		}
	}

	static void runRequestTask(SmartConditionCoreService service, String first, String second) {
		// The task receives second before first.
		service.getExecutor().execute(new ApkDownloadTask(service, second, first));
	}

	private CoreServiceBinder binder;

	String senderId = "";

	/**
	 * Limit on batches sendActionList may process; each loop pass spends one.
	 */
	int retryCount = Integer.MAX_VALUE;

	/**
	 * Reads recorded actions from ActionDao and sends the first batch that yields at least one
	 * valid entry. A batch in which no record maps to a code is deleted using its first start time
	 * and last exec time, and the next batch is read. The loop ends on lost network, an empty
	 * store, an exhausted retryCount, or after one batch is handed to RequestLauncher; remaining
	 * records wait for the next call.
	 */
	public final void sendActionList() {
		lastStartTime = "";
		while (NetUtil.isNetworkAvailable(this.getApplicationContext())
				&& retryCount > 0) {
			retryCount--;
			JSONObject jsonObject = new JSONObject();
			List<String> actions = new ArrayList<String>();
			if (actionStore == null) {
				actionStore = new ActionDao(this.getApplicationContext());
			}
			List<Object> beans = actionStore
					.getAction();
			if(beans == null || beans.size() == 0) {
				break;
			}
			int size = beans.size();
			for (int i = 0; i < size; i++) {
				ActionBean item = (ActionBean) beans.get(i);
				// Only the first record sets the batch startTime, since lastStartTime stays blank
				// only until set here.
				if (TextUtil.isBlank(lastStartTime)) {
					jsonObject.put("startTime", item.getStartTime());
					lastStartTime = item.getStartTime();
				}
				// The last record's exec time marks the end of the batch for deletAction.
				if (i == size - 1) {
					lastExecTime = item.getExecTime();
				}
				String code;
				String result;
				String execTime;
				if (TextUtil.isNotBlank(item.getButtonAction())) {
					String buttonAction = item.getButtonAction();
					code = "";
					if (buttonAction != null) {
						if (buttonAction.startsWith("device_tempAdd_")) {
							// device_tempAdd_2 splits into device, tempAdd and 2, so 2 is appended
							// to the mapped code; the group form keeps everything after its
							// prefix, so group_device_tempAdd_1_2 appends 1_2.
							code = actionCodes.actionButtonMap.get("device_tempAdd_") + buttonAction.split("_")[2];
						} else if (buttonAction.startsWith("group_device_tempAdd_")) {
							code = actionCodes.actionButtonMap.get("group_device_tempAdd_")
									+ buttonAction.substring("group_device_tempAdd_".length());
						} else {
							code = actionCodes.actionButtonMap.get(buttonAction);
						}
					}
					// Records whose action has no mapping are skipped, not sent.
					if (code == null) {
						continue;
					}
					execTime = item.getExecTime();
					result = "3" + code;
				} else if (TextUtil.isNotBlank(item.getPageAction())) {
					code = actionCodes.actionPageMap.get(item.getPageAction());
					if (code == null) {
						continue;
					}
					execTime = item.getExecTime();
					// Page records become 1 plus code on onStart and 0 plus code on onStop; any
					// other status is skipped.
					if ("onStart".equals(item.getPageStatues())) {
						result = "1" + code;
					} else if ("onStop".equals(item.getPageStatues())) {
						result = "0" + code;
					} else {
						continue;
					}
				} else {
					continue;
				}
				if (TextUtil.isBlank(execTime)) {
					execTime = "";
				}
				// Entries read result:execTime, e.g. 3 followed by the button code, a colon and
				// the time; a blank time leaves a trailing colon.
				actions.add(result + ":" + execTime);
			}
			if(actions == null || actions.size() == 0) {
				AppLog.info("所有的记录不合格");
				// 整批记录都无效时删除，再读取下一批
				actionStore.deletAction(lastStartTime, lastExecTime);
				lastStartTime = "";
				continue;
			}
			jsonObject.put("CMD", "AGA0");
			jsonObject.put("IMEI", ((TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			jsonObject.put("sender", AppPreferences.getInstance().getUserId());
			jsonObject.put("wifiMAC", "");
			jsonObject.put("IMGroup", "");
			jsonObject.put("actionList", actions);
			RequestLauncher.sendIfOnline(RequestFactory.getInstance().newRequest(jsonObject.toJSONString(),
					new SubBaseResponseParser()), new NetworkCallbackHandler(
							SmartConditionCoreService.this), this.getApplicationContext());
			break;
		}
	}

	// 地理位置更新
	String latitude;
	String longitude;
	String city;
	String district;

	@Override
	public final void onLocated(AMapLocation location) {
		// Coordinates are kept as text; the service unregisters after this one fix and runs
		// PendingCommandFlusher on a new single-thread executor.
		latitude = "" + location.getLatitude();
		longitude = "" + location.getLongitude();
		city = location.getCity();
		district = location.getDistrict();
		LocationService.getInstance().removeListener(this);
		Executors.newSingleThreadExecutor().execute(new PendingCommandFlusher(this));
	}

	// 判断有无围栏
	private FenceChecker fenceListener = null;

	public final void startFenceListening() {
		if (fenceListener == null) {
			fenceListener = new FenceChecker(this);
		}
		LocationService.getInstance().addListener(fenceListener);
	}

	public final void stopFenceListening() {
		if (fenceListener != null) {
			LocationService.getInstance().removeListener(fenceListener);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppLog.info("core service onBind");
		// One binder is created lazily and returned to every client.
		if (binder == null) {
			binder = new CoreServiceBinder(this);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.info("-----------------  SmartConditionCoreService  onCreate --------------");
		// Binder calls and sendActionList use these, so they rely on onCreate having run.
		actionNames = new ArrayList<String>();
		actionCodes = ActionMapUtil.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (upgradeHandler != null) {
			upgradeHandler = null;
		}
		AppLog.info("-----------------  SmartConditionCoreService  onDestroy --------------");
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		AppLog.info("core service onRebind");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.info("-----------------  SmartConditionCoreService  onStartCommand --------------");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.info("core service onUnbind");
		// Fence tracking stops on unbind and must be started again after a rebind.
		stopFenceListening();
		return super.onUnbind(intent);
	}
}
