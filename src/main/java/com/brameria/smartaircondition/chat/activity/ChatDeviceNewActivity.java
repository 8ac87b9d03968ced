/*
 * Chat screen for one device, named by the "devID" extra. It pages stored history from the local
 * database through Rx subscriptions, loads the device record, its control panels and the weather,
 * and posts the user's commands to the backend. A sent message keeps a progress mark while
 * pendingCommand is set; a reply, an incoming device message or an error clears it. Package helper
 * classes (listeners, loaders, subscribers, the handler) share the fields and call back into the
 * final methods. initEvents needs the views from initView and the ID from initData, and onDestroy
 * undoes what initEvents and onResume register.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.MessageAdapter;
import com.brameria.smartaircondition.chat.view.ControllerPanelView;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.SubDeviceStatuesActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.network.request.FamilyPanelRequest;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.speech.VoiceRecognizer;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.widget.dialog.LvDcaDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设备聊天页面：设备状态、聊天记录和控制面板
 *
 * Opened from the home list with the device ID; the history is paged from the local database, the
 * panel sends commands to the backend and the replies and the device's own messages show in the chat.
 * createIntent(Context, int) brings an open screen back to the front (mode 1: the device was renamed,
 * mode 2: its records were cleared).
 */
public class ChatDeviceNewActivity extends SubDeviceStatuesActivity {

	/**
	 * Also the Volley tag on every request here, so onDestroy can cancel all of this screen's
	 * requests at once.
	 */
	private static final String TAG = ChatDeviceNewActivity.class.getSimpleName();

	Context context;
	View rootView;
	RecyclerView recyclerView;
	ControllerPanelView mControllerPanelView;
	ImageView ivChatBg;
	ImageView ivWeather;
	TextView tvUp;
	RelativeLayout rlContainer;
	RelativeLayout rlWeather;
	PopupWindow popupWindow;
	private View settingItem;
	private NoticeDialog upgradeDialog;
	LvDcaDialog dcaDialog;

	MessageAdapter chatAdapter;
	String deviceId;
	String friendAccount;
	FamilyInfoDevice deviceInfo;
	/** Text of the command whose reply is still awaited. */
	String pendingCommand;
	/** A status reply held until the device reports the command as done. */
	String pendingStatusJson;
	/**
	 * Guards refresh() against a second history load while one runs; only stopRefreshing() resets
	 * it.
	 */
	boolean isRefreshing;
	/**
	 * Set once paging reaches the oldest record; onNewIntent mode 2 resets it after the history is
	 * cleared.
	 */
	private boolean noMoreMessages;
	/** Visible bottom of the root view without keyboard; MIN_VALUE until the first layout pass. */
	int initialBottom = Integer.MIN_VALUE;

	private DeviceMsgReceiver deviceMsgReceiver;
	/**
	 * Null until requestLocation runs, and onDestroy unregisters it only when set.
	 */
	private WeatherLocationCallback weatherCallback;
	/**
	 * Every Rx load is added here, so clear() in onDestroy unsubscribes them and no result reaches
	 * a destroyed screen.
	 */
	private final CompositeSubscription subscriptions = new CompositeSubscription();

	/** 打开某个设备的聊天页面 */
	public static Intent createIntent(Context context, String deviceId) {
		Intent intent = new Intent(context, ChatDeviceNewActivity.class);
		// The key has to match the one initData reads.
		intent.putExtra("devID", deviceId);
		return intent;
	}

	/** Same as createIntent(Context, String). */
	public static Intent newIntent(Context context, String deviceId) {
		return createIntent(context, deviceId);
	}

	/** Brings the open screen back; mode 1 reloads the device, mode 2 empties the shown history. */
	public static Intent createIntent(Context context, int mode) {
		Intent intent = new Intent(context, ChatDeviceNewActivity.class);
		// Carries no device ID; arriving through onNewIntent, it leaves the ID the screen read
		// from its launch intent in place.
		intent.putExtra("mode", mode);
		return intent;
	}

	/**
	 * A message of this device from the chat service: it ends a pending command, is stored and shown.
	 * infraTypeId is the type ID of the panel that speaks, which picks the avatar.
	 */
	static void handleIncomingWithType(ChatDeviceNewActivity activity, String body, String url, String infraTypeId) {
		// A blank body is ignored entirely, and any pending command stays pending.
		if (TextUtil.isBlank(body)) {
			return;
		}
		// A device message counts as the reply to a pending command, so the command, any held
		// status, message 8225 and the progress marks are cleared before it is shown.
		if (activity.pendingCommand != null) {
			activity.pendingCommand = null;
			activity.pendingStatusJson = null;
			activity.handler.removeMessages(8225);
			activity.removeLoadingMessage();
		}
		activity.addDeviceMessage(body, url, infraTypeId);
	}

	/**
	 * Full address of a server image: the last path segment is URL-encoded, and a relative path gets
	 * the server address from the settings. A path with fewer than two segments gives "".
	 */
	static String buildImageUrl(String path) throws UnsupportedEncodingException {
		String[] parts = path.split("/");
		// A path with no slash, such as "a.png", gives one part; split drops trailing empty
		// strings, so "a/" gives "" as well.
		if (parts.length < 2) {
			return "";
		}
		parts[parts.length - 1] = URLEncoder.encode(parts[parts.length - 1], "UTF-8");
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				builder.append("/");
			}
			builder.append(parts[i]);
		}
		String url = builder.toString();
		// Also matches "https", which is then kept as it is.
		if (url.startsWith("http")) {
			return url;
		}
		return String.format(Locale.CHINA, "http://%s:%s/%s", AppPreferences.getSerip(), AppPreferences.getSerport(), url);
	}

	@Override
	public void initView() {
		setContentView(R.layout.layout_chat_device_new);
		context = this;
		rootView = findViewById(R.id.rootView);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mControllerPanelView = (ControllerPanelView) findViewById(R.id.controller_panel);
		ivChatBg = (ImageView) findViewById(R.id.iv_hat_bg);
		ivWeather = (ImageView) findViewById(R.id.iv_weather);
		tvUp = (TextView) findViewById(R.id.tv_up);
		rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
		rlWeather = (RelativeLayout) findViewById(R.id.rl_weather);
	}

	@Override
	public void initData() {
		deviceId = getIntent().getStringExtra("devID");
		// The chat service names the device by an address that contains its ID.
		friendAccount = deviceId;
	}

	@Override
	public void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.iv_common_more).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_common_more).setOnClickListener(new ActionClickListener(this));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setOnTouchListener(new TouchHideListener(this));
		recyclerView.addOnScrollListener(new ScrollLoadListener(this));
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	@Override
	public void initEvents() {
		// Created before anything below that can post to it, since scrollToBottom sends 8226
		// through this handler.
		handler = new ChatDeviceNewHandler(this);

		chatAdapter = new MessageAdapter(this, AppPreferences.getCurrentAccount());
		chatAdapter.setListener(new ChatItemListener(this));
		recyclerView.setAdapter(chatAdapter);

		VoiceRecognizer voice = VoiceRecognizer.getInstance();
		voice.init(this);
		voice.setCallback(new InputSendListener(this));

		deviceMsgReceiver = new DeviceMsgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.im.push.statues");
		filter.addAction("com.action.im.push.infra");
		filter.addAction("com.action.im.push.rebound");
		// Unregistered in onDestroy; DeviceMsgReceiver gets the device pushes only for the actions
		// in this filter.
		registerReceiver(deviceMsgReceiver, filter);

		// The weather bar waits 60dp above its place until a weather reply slides it in.
		rlWeather.setTranslationY(-ScreenUtil.dpToPx(getApplicationContext(), 60.0F));

		// history, device, panels and weather are loaded once the screen is up
		ExecutorManager.getExecutor().execute(new DelayedRefreshRunnable(this));

		// 检查硬件版本
		String body = RequestHelper.buildRequestJson(application, "AWA0", deviceId).toJSONString();
		// The reply goes to AwbResponseListener; onAwbSuccess builds the upgrade dialog.
		JsonObjectRequest request = new JsonObjectRequest(RequestHelper.getPyAppUrl(), body, new AwbResponseListener(this), null);
		request.setDescription("检查硬件版本");
		VolleyHelper.addRequest(application, request, TAG);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without "mode", such as one from createIntent(Context, String), reads 0 and
		// changes nothing.
		int mode = intent.getIntExtra("mode", 0);
		if (mode == 1) {
			String devName = intent.getStringExtra("devName");
			if (TextUtil.isNotBlank(devName)) {
				setTitleText(devName);
			}
			refreshPanel();
		} else if (mode == 2) {
			// Resetting the flag lets refresh() page again after the shown list was emptied.
			noMoreMessages = false;
			chatAdapter.clearMessages();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the device's unread count is cleared each
		// time the chat is seen.
		ChatDatabaseHelper.clearFriendUnread(database, AppPreferences.getCurrentAccount(), deviceId);
		ChatServiceConnector connector = ChatServiceConnector.getInstance();
		// A new listener object is added on every resume; onDestroy adds a disconnect listener the
		// same way.
		connector.addListener(new ChatNewServiceConnection(this));
		connector.getService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		subscriptions.clear();
		// Removes queued 8225 and 8226 messages and posted runnables, so none of them touch views
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(deviceMsgReceiver);
		if (weatherCallback != null) {
			LocationService.getInstance().removeListener(weatherCallback);
		}
		ChatServiceConnector connector = ChatServiceConnector.getInstance();
		connector.addListener(new ChatNewServiceDisconnect(this));
		connector.getService();
		VoiceRecognizer.getInstance().release();
		ProgressDialogUtil.dismissProgress();
		VolleyHelper.cancelAllRequests(application, TAG);
	}

	/**
	 * The device pushes reach DeviceMsgReceiver, which is registered for the same broadcasts; only
	 * 4353, the family query, is left here: the device is read again.
	 */
	@Override
	public void onDeviceEvent(int what, String... args) {
		// Any other code is ignored here.
		if (what == 4353) {
			loadDeviceInfo();
		}
	}

	@Override
	public void onClickEvent(View v) {
		// settingItem is rebuilt by each showActionSheet, so only the current sheet's item
		// matches; it has no id, which is why it is tested before the switch.
		if (v == settingItem) { // 设备设置
			popupWindow.dismiss();
			onPopupDismissed();
			Intent intent = new Intent(this, SingleChatDeviceSettingActivity.class);
			intent.putExtra("fid", deviceId);
			intent.putExtra("fname", deviceInfo == null ? "" : deviceInfo.devName);
			intent.putExtra("familyPanelBean", mControllerPanelView.getCurrentPanel());
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
		// Both buttons drop the dialog, and onAwbSuccess creates a new one for the next offer.
		case R.id.tv_yes: { // 确定升级
			upgradeDialog.dismiss();
			upgradeDialog = null;
			String body = RequestHelper.buildRequestJson(application, "AXA0", deviceId).toJSONString();
			VolleyHelper.addRequest(application,
					new JsonObjectRequest(RequestHelper.getPyAppUrl(), body, new RomUpdateResponseListener(this), null), TAG);
			break;
		}
		case R.id.tv_false: // 取消升级
			upgradeDialog.dismiss();
			upgradeDialog = null;
			break;
		default:
			break;
		}
	}

	public final void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	final void setTitleText(String title) {
		setTitle2(title);
	}

	/** Bottom sheet of the title bar's more button. */
	final void showActionSheet() {
		LinearLayout sheet = new LinearLayout(this);
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundColor(Color.WHITE);
		settingItem = buildSheetItem(getString(R.string._setting));
		settingItem.setOnClickListener(this);
		sheet.addView(settingItem);
		View cancel = buildSheetItem(getString(R.string._n_cancel));
		cancel.setOnClickListener(new DismissClickListener(this));
		sheet.addView(cancel);

		// A new window for each opening; onPopupDismissed drops the reference.
		popupWindow = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// focusable with a background, so a tap outside closes it
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	private TextView buildSheetItem(String text) {
		TextView item = new TextView(this);
		// 14dp is converted to pixels for the screen's density by ScreenUtil.
		int padding = ScreenUtil.dpToPx(getApplicationContext(), 14.0F);
		item.setPadding(padding, padding, padding, padding);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		item.setTextColor(Color.BLACK);
		item.setText(text);
		item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return item;
	}

	final void onPopupDismissed() {
		popupWindow = null;
	}

	/** 消息的复制菜单 */
	final void showMessageMenu(String title, ChatMsgEntity entity) {
		String[] items = { "复制本条消息" };
		// The single item copies the given entity's text through CopyTextClickListener.
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(items, new CopyTextClickListener(this, entity)).create().show();
	}

	final void showTipDialog(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string._n_yes, null);
		if (TextUtil.isNotBlank(title)) {
			builder.setTitle(title);
		}
		builder.create().show();
	}

	/** 显示固件升级提示框 */
	final void onAwbSuccess() {
		// Integer arithmetic: a 1080 px wide screen gives 1080 * 6 / 7 = 925 px.
		int width = ScreenUtil.getScreenWidth(application) * 6 / 7;
		upgradeDialog = new NoticeDialog(this, width, (byte) 0);
		upgradeDialog.setCanceledOnTouchOutside(false);
		((TextView) upgradeDialog.findViewById(R.id.tv_content)).setText("有新的固件可以升级啦");
		TextView tvYes = (TextView) upgradeDialog.findViewById(R.id.tv_yes);
		tvYes.setOnClickListener(this);
		tvYes.setText("升级");
		TextView tvFalse = (TextView) upgradeDialog.findViewById(R.id.tv_false);
		tvFalse.setOnClickListener(this);
		tvFalse.setText("取消");
		upgradeDialog.show();
	}

	/** Loads the next page of older history, unless a load runs or none is left. */
	final void refresh() {
		// isRefreshing blocks overlapping loads, and noMoreMessages stops paging once the oldest
		// record is reached.
		if (isRefreshing || noMoreMessages) {
			return;
		}
		// Stays true until stopRefreshing() is called, and no code in this class calls it.
		isRefreshing = true;
		subscriptions.add(Observable.create(new MessageLoader(this)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageCountSubscriber(this)));
	}

	final void stopRefreshing() {
		isRefreshing = false;
	}

	final void onNoMoreMessages() {
		noMoreMessages = true;
	}

	final void loadDeviceInfo() {
		// DeviceLoader runs on an io thread and DeviceInfoSubscriber gets the result on the main
		// thread; every call adds another subscription.
		subscriptions.add(Observable.create(new DeviceLoader(this)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new DeviceInfoSubscriber(this)));
	}

	/** Set by DeviceLoader before the subscriber runs, so replies arriving early find the device. */
	final void initDevice(FamilyInfoDevice device) {
		deviceInfo = device;
	}

	/** 查询设备的控制面板 */
	final void loadUniteDevices() {
		// The dialog closes through hideLoading() or in onDestroy.
		ProgressDialogUtil.showProgress(getString(R.string._hold_on), this);
		String body = RequestHelper.buildRequestJson(application, "D8A0", deviceId).toJSONString();
		FamilyPanelRequest request = new FamilyPanelRequest(RequestHelper.getPyAppUrl(), body,
				new UniteDevicesResponseListener(this), new RefreshErrorListener(this));
		request.setDescription("控制面板查询");
		VolleyHelper.addRequest(application, request, TAG);
	}

	final void hideLoading() {
		ProgressDialogUtil.dismissProgress();
	}

	/** The device or its panels changed: both are read again. */
	final void refreshPanel() {
		// Two independent loads, so their results can arrive in either order.
		loadDeviceInfo();
		loadUniteDevices();
	}

	final void requestLocation() {
		// Kept in the field so onDestroy can unregister it.
		weatherCallback = new WeatherLocationCallback(this);
		LocationService.getInstance().addListener(weatherCallback);
	}

	/** Reports the location, then asks for the weather there. */
	final void requestWeather(double lng, double lat, String city, String area) {
		String url = RequestHelper.getPyAppUrl();
		// The location report carries no device ID and has no error listener, so a failed report
		// goes unnoticed.
		JSONObject position = RequestHelper.buildRequestJson(application, "A8A0", null);
		// Boxed doubles are stored as JSON numbers, not strings.
		position.put("lng", Double.valueOf(lng));
		position.put("lat", Double.valueOf(lat));
		position.put("city", city);
		position.put("area", area);
		VolleyHelper.addRequest(application,
				new JsonObjectRequest(url, position.toJSONString(), new LocationReportResponseListener(this), null), TAG);

		JSONObject weather = RequestHelper.buildRequestJson(application, "A9A0", deviceId);
		weather.put("get", "weather");
		weather.put("city", city);
		weather.put("area", area);
		JsonObjectRequest request = new JsonObjectRequest(url, weather.toJSONString(),
				new ChatDeviceNewWeatherListener(this), new ChatDeviceNewWeatherErrorListener(this));
		request.setDescription("获取设备天气信息");
		VolleyHelper.addRequest(application, request, TAG);
	}

	/** Without weather the bar stays hidden and the list shows the default background. */
	final void onWeatherFailed() {
		rlContainer.setVisibility(View.GONE);
		recyclerView.setBackgroundResource(R.drawable.chat_bg_default);
	}

	/** 电量统计 */
	public final void openPowerMeter() {
		// Only status A002 blocks the meter; any other status, or none, opens it, because equals
		// on null is false.
		if ("A002".equals(chatAdapter.getDevStatus())) {
			showToast("插控失联了,无法查看电量");
		} else {
			Intent intent = new Intent(getApplicationContext(), NewHistoryPowerActivity.class);
			intent.putExtra("fid", deviceId);
			startActivity(intent);
		}
	}

	/** Shows and stores what the user sends; it shows progress until the reply comes. */
	public final void addChatMessage(String text) {
		String account = AppPreferences.getCurrentAccount();
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(RequestHelper.getCurrentTime());
		entity.setComMsg(false);
		entity.setText(text);
		entity.setMsgType("0");
		entity.setSendCompleted(true);
		// The mark stays until removeLoadingMessage runs for a reply or a device message.
		entity.setShowProgressbar(true);
		entity.setMineOpenFireId(account);
		entity.setFid(deviceId);
		// The text goes into the sent column, with "" for received and "0"; addDeviceMessage uses
		// the reverse with "1". The returned row ID becomes msgId, which removeLastMessage deletes
		// by.
		entity.setMsgId(dbHelper.insertChatRecord(database, account, deviceId, "0", entity.getDate(), text, "", "0", "",
				String.valueOf(System.currentTimeMillis()), ""));
		ChatDatabaseHelper.markFriendSended(database, account, deviceId);
		ChatDatabaseHelper.updateFriendLastChatTime(database, account, deviceId);
		// Added to the adapter's list directly; the redraw comes from the 8226 message sent by
		// scrollToBottom.
		chatAdapter.getMessages().add(entity);
		scrollToBottom();
	}

	/** Shows and stores a message of the device; devTypeId picks its avatar. */
	final void addDeviceMessage(String text, String nativePath, String devTypeId) {
		String account = AppPreferences.getCurrentAccount();
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(RequestHelper.getCurrentTime());
		entity.setComMsg(true);
		entity.setText(text);
		entity.setMsgType("0");
		entity.setSendCompleted(true);
		entity.setNativePath(nativePath);
		entity.setDevTypeID(devTypeId);
		entity.setMineOpenFireId(account);
		entity.setFid(deviceId);
		entity.setMsgId(dbHelper.insertChatRecord(database, account, deviceId, "0", entity.getDate(), "", text, "1",
				nativePath, String.valueOf(System.currentTimeMillis()), devTypeId));
		ChatDatabaseHelper.markFriendSended(database, account, deviceId);
		ChatDatabaseHelper.updateFriendLastChatTime(database, account, deviceId);
		chatAdapter.getMessages().add(entity);
		scrollToBottom();
	}

	/**
	 * Sends a command to the device through the backend: type 2 is a text command (A7A0), any other
	 * type an instruction (AEA0) with its action ID, "6" when none is given.
	 */
	public final void sendMessage(String actionId, String content, String infraTypeId, int type) {
		// Set before the request goes out, so a device message that arrives before the HTTP reply
		// already counts as the answer.
		pendingCommand = content;
		JSONObject request;
		if (type == 2) {
			request = RequestHelper.buildRequestJson(application, "A7A0", deviceId);
			request.put("msg", content);
			request.put("actionID", actionId);
		} else {
			request = RequestHelper.buildRequestJson(application, "AEA0", deviceId);
			// A null or empty action ID becomes "6" here; the text branch sends it as given.
			request.put("actionID", TextUtil.isBlank(actionId) ? "6" : actionId);
			request.put("inst", content);
			request.put("duration", "");
			request.put("exeTime", "");
		}
		request.put("infraTypeID", infraTypeId);
		JsonObjectRequest command = new JsonObjectRequest(RequestHelper.getPyAppUrl(), request.toJSONString(),
				new DeviceStatusResponseListener(this), new CommandErrorListener(this), Request.Priority.HIGH);
		VolleyHelper.addRequest(application, command, TAG);
	}

	/** Shows the reply of a command: its spoken word or its message content. */
	final void addReplyMessage(String json) {
		pendingCommand = null;
		// parseObject throws on text that is not JSON, so callers have to pass a JSON object
		// string.
		JSONObject reply = JSONObject.parseObject(json);
		// A non-blank DevStatus updates the adapter's status even when the reply carries no text.
		String status = reply.getString("DevStatus");
		if (TextUtil.isNotBlank(status)) {
			chatAdapter.setDevStatus(status);
		}
		String text = reply.getString("word");
		JSONObject msg = reply.getJSONObject("msg");
		// word wins: {"word":"","msg":{"Content":"ok"}} shows "ok", while a non-blank word hides
		// Content.
		if (TextUtil.isBlank(text) && msg != null) {
			text = msg.getString("Content");
		}
		if (TextUtil.isNotBlank(text)) {
			addDeviceMessage(text, "", "");
		}
	}

	/** Ends the progress shown on sent messages. */
	final void removeLoadingMessage() {
		List<ChatMsgEntity> messages = chatAdapter.getMessages();
		for (int i = 0; i < messages.size(); i++) {
			// Clears the mark on every message, not only the last one.
			messages.get(i).setShowProgressbar(false);
		}
		scrollToBottom();
	}

	/** Deletes the stored record of the last message, whose command failed. */
	final void removeLastMessage() {
		// Only the stored record is deleted; the entity stays in the adapter's list.
		pendingCommand = null;
		List<ChatMsgEntity> messages = chatAdapter.getMessages();
		if (!messages.isEmpty()) {
			// An empty list deletes nothing.
			ChatDatabaseHelper.deleteChatRecord(database, messages.get(messages.size() - 1).getMsgId());
		}
	}

	final void clearPendingStatus() {
		pendingStatusJson = null;
	}

	/** Redraws the list and shows its newest message, from any thread. */
	final void scrollToBottom() {
		handler.sendEmptyMessage(8226);
	}
}
