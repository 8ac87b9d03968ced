/*
 * Runs the screen that sends WiFi settings to an air conditioner over Bluetooth and then binds it
 * to the user's account. initData reads the SSID and password from the application and fills them
 * into the first device command. Bluetooth discovery is tried up to three times. Device replies
 * come into onDeviceResponse, which walks WiFiEntrySet, DeviceIDGet and IPAddrGet in turn and
 * stores the device ID and IP. Once both are known, the location is saved on a background
 * executor. When resumeEsptouch is set, a UDP listener and an Esptouch task can supply the device
 * over the LAN instead. The static stopped flag, the retry counters and cleanup tie the lifecycle
 * callbacks and these paths together.
 */
package com.brameria.smartaircondition.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.parser.AddFamilyInfoParser;
import cn.eldario.common.response.AddFamilyInfoResponse;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DisplayUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.mime.VolleyHelper;
import com.espressif.iot.esptouch.EspWifiAdminSimple;
import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.udp.UDPSocketServer;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.IMRequestTimeoutException;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.guide.view.BoundProgressView;
import com.brameria.smartaircondition.guide.view.RippleBackground;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通过蓝牙向空调下发WiFi配置指令并完成设备绑定。
 */

@SuppressLint("HandlerLeak")
public class BluetoothActivity extends BaseActivity {

	/**
	 * Created on first use in connectDevice, bound to bluetoothHandler; sendCommand dereferences
	 * it, so connectDevice must run before any command is sent.
	 */
	BluetoothConnector connector;
	BluetoothAdapter bluetoothAdapter;
	private BroadcastReceiver stateReceiver;
	/**
	 * Set once both device ID and IP are known, or by prepareConfig when the LAN path delivered
	 * the ID.
	 */
	boolean infoReady = false;
	int bindStep = 6;

	UDPSocketServer udpServer;
	Subscription udpSubscription;
	NoticeDialog noticeDialog;

	private String wifiSsid;
	private String wifiPassword;
	private BluetoothHandler bluetoothHandler;
	private TextView descText;

	private ExecutorService executorService;
	private EsptouchConfigRunnable esptouchRunnable;

	ScanResult selectedWifi;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_bluetooth);
	}

	BoundProgressView progressView;
	private RippleBackground rippleView;
	boolean locationPending = false;
	private BoundLocationListener boundLocationListener;

	@Override
	public final void initData() {
		locationPending = false;
		// A new seed for each screen; the same value is appended to DeviceIDGet and sent as "seed"
		// in the A6A0 requests.
		seed = RequestHelper.randomSeed();

		// 获取手机所连接wifi的ssid
		wifiSsid = application.getCurrentChatId();
		wifiPassword = application.getCurrentGroupId();

		// Without both values there is nothing to configure, and the return keeps the command from
		// being formatted with missing fields.
		if (TextUtil.isBlank(this.wifiSsid)
				|| TextUtil.isBlank(this.wifiPassword)) {
			finish();
			return;
		}

		String serverIp = AppPreferences.getSerip();
		String serverPort = AppPreferences.getSerport();
		commands[0] = String.format(commands[0], wifiSsid, wifiPassword,
				serverIp, serverPort);

		// bluetoothHandler receives connector events; handler carries the UI messages 8, 9, 10 and
		// 12 used below.
		bluetoothHandler = new BluetoothHandler(this);
		handler = new BluetoothSecondaryHandler(this);
	}

	@Override
	public final void initListeners() {
		rippleView = (RippleBackground) findViewById(R.id.content);
		rippleView.start();
		descText = (TextView) findViewById(R.id.tv_desc);
		progressView = (BoundProgressView) findViewById(R.id.bottom_bpv);
	}

	@Override
	public final void initEvents() {

		// 注册定位监听
		progressView.setProgress(0);
		descText.setText(R.string.desc_one);
		boundLocationListener = new BoundLocationListener(this);
		LocationService.getInstance().addListener(boundLocationListener);
	}

	/**
	 * Static, so it is shared by every instance and keeps its value after the activity goes away;
	 * onCreate and onResume clear it and onStop sets it.
	 */
	static boolean stopped = false;

	// aircondition wifi commands
	String[] commands = { "WiFiEntrySet@ssid:%s@pin:%s@svrIP:%s@svrPort:%s",
			"IPAddrGet", "DeviceIDGet" };

	// aircondition metadata
	String seed;
	AMapLocation lastLocation;
	String deviceIp;
	String deviceId;
	String tag = BluetoothActivity.class.getSimpleName();

	final void initBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			// Bluetooth侦测不到(Device does not support Bluetooth)
			return;
		}

		// With the adapter off nothing starts here; discovery begins only from an enabled adapter
		// or from the request-code-1 result.
		if (bluetoothAdapter.isEnabled()) {
			setupDiscovery();
		}
	}

	// 打开了蓝牙设备之后,state change receiver
	private void setupDiscovery() {
		// The null check registers the receiver only once, so a retry that calls initBluetooth
		// again does not register it a second time.
		if (stateReceiver == null) {
			stateReceiver = new BluetoothStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			// 当discovery开始或结束时发送的intent
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			// When discovery finds a device
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			// 注册BroadcastReceiver
			registerReceiver(stateReceiver, filter);
		}

		discoverDevices();
	}

	/**
	 * discoveryAttempts is capped at 3 and reported as BTimes; foundCount is reset on each scan;
	 * retryCount counts every device reply.
	 */
	int discoveryAttempts = 0;
	int foundCount = 0;
	int retryCount = 0;

	final void discoverDevices() {
		// Once the screen has stopped, any running scan is cancelled and no new one starts.
		if (stopped) {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.cancelDiscovery();
			}
			return;
		}

		// Calls one to three raise the count to 1, 2 and 3; the fourth call finds 3 and reports
		// failure instead of scanning.
		if (discoveryAttempts >= 3) {
			onPairFailed();
			return;
		}

		// Clears the previously chosen device so each scan starts without a target.
		device = null;
		foundCount = 0;
		++discoveryAttempts;

		// A scan that is already running is reused, but it still counts as an attempt.
		if (!bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.startDiscovery();
		}
	}

	private void connectBondedDevices() {
		ExecutorManager.getExecutor().execute(new BondedDeviceConnector(this));
	}

	BluetoothDevice device;

	final void onPairFailed() {
		AppLog.info("pair failed in step " + progressView.getProgress());
		// Guarded because cleanup sets handler to null, and failures can still arrive after that.
		if (handler != null) {
			handler.obtainMessage(10).sendToTarget();
		}
	}

	final void onBindSucceeded() {
		// Message 8 goes out at once and message 9 two seconds later; the adapter is turned off
		// when AppPreferences.isBluetoothOpen() is false.
		handler.sendEmptyMessage(8);
		Message message = Message.obtain();
		message.what = 9;
		handler.sendMessageDelayed(message, 2000L);
		if (!AppPreferences.isBluetoothOpen()) {
			bluetoothAdapter.disable();
		}
	}

	protected final void connectDevice(BluetoothDevice device) {
		if (connector == null) {
			connector = new BluetoothConnector(bluetoothHandler);
		}
		connector.connect(device, false);
	}

	// 发送命令，需检测是否已连接，若否先连接
	private void sendCommand(String msg) {
		// In state 2 the message is dropped silently. Any state other than 3 starts a connection
		// and also drops the message, so the caller has to send again after connecting.
		if (connector.getState() == 2) {
			return;
		}

		if (connector.getState() != 3) {
			if (this.device == null) {
				AppLog.info("请选择要连接的蓝牙设备");
				return;
			}
			connector.connect(device, false);
			return;
		}

		if (msg.length() <= 0) {
			// Check that there's actually something to send
			return;
		}

		AppLog.info("sendmsg = " + msg);
		// Sent by BytesSender on bluetoothHandler after a 2000 ms delay rather than at once.
		bluetoothHandler.postDelayed(new BytesSender(this, msg), 2000);
	}

	// 处理设备通过蓝牙返回的指令结果
	final void onDeviceResponse(String response) {
		// Every reply, even a blank one, stops the LAN path and counts toward retryCount.
		stopEsptouch(false);
		stopUdpServer();
		retryCount++;
		if (TextUtil.isBlank(response)) {
			return;
		}

		// Order of steps: WiFiEntrySet OK leads to DeviceIDGet with the seed, a valid ID leads to
		// IPAddrGet, and a valid IP falls through to the final check.
		if (response.startsWith("WiFiEntrySet")) {
			if (response.contains("OK")) {
				sendCommand(commands[2] + "@seed:" + seed);
				return;
			}
			// Resends the WiFi command until the reply that brings retryCount to 25, which reports
			// failure.
			if (retryCount != 25) {
				sendFirstCommand();
				return;
			}
			onPairFailed();
			return;
		}

		if (response.startsWith("IPAddrGet")) {
			String[] parts = response.split("@");
			if (parts.length == 3) {
				deviceIp = parts[1].trim().length() < 3 ? "" : parts[1].trim().substring(3);
			}
			if (TextUtil.isBlank(deviceIp) || "255.255.255.255".equals(deviceIp)) {
				if (retryCount != 25) {
					sendCommand(commands[1]);
					return;
				}
				onPairFailed();
				return;
			}
		} else if (response.startsWith("DeviceIDGet")) {
			String[] parts = response.split("@");
			if (parts.length == 3) {
				// Limit -1 keeps a trailing empty string, so a third part "id:" yields "", which
				// is blank and triggers another DeviceIDGet.
				deviceId = parts[2].split(":", -1)[1];
			}
			if (TextUtil.isBlank(deviceId)) {
				if (retryCount != 25) {
					sendCommand(commands[2] + "@seed:" + seed);
					return;
				}
				onPairFailed();
				return;
			}
			// The ID is known, so the next step is the IP.
			sendCommand(commands[1]);
			return;
		}

		// Reached after a valid IPAddrGet or a reply with any other prefix. Both values and a
		// network are needed; otherwise pairing fails.
		if (TextUtil.isNotBlank(deviceId) && TextUtil.isNotBlank(deviceIp)
				&& !"255.255.255.255".equals(deviceIp)) {
			infoReady = true;
			updateProgress(2);
			if (NetUtil.isNetworkAvailable(getApplicationContext())) {
				locationPending = false;
				saveLocation(lastLocation);
				return;
			}
		}
		onPairFailed();
	}

	/**
	 * Only step 3 changes the description text; any value other than 0 to 3 leaves the view
	 * untouched.
	 */
	void updateProgress(int step) {
		switch (step) {
		case 0:
			progressView.setProgress(0);
			break;
		case 1:
			progressView.setProgress(1);
			break;
		case 2:
			progressView.setProgress(2);
			break;
		case 3:
			descText.setText(R.string.desc_two);
			progressView.setProgress(3);
			break;
		}
	}

	boolean resumeEsptouch = false;
	int pollCount = 0;

	@SuppressLint("InlinedApi")
	static protected void registerDevice(String macAddress, String privateKey)
			throws ConnectFailedException, IMRequestTimeoutException {
		/**
		 * 
		 * 在成功连接服务器之后进行设备注册
		 */
		final XMPPConnection connection = XmppManager.getDefaultConnection();
		// wait for connected
		if (null == connection || !connection.isConnected()) {
			throw new ConnectFailedException();
		}

		// Account and password are fixed prefixes joined to the arguments with "_".
		String account = "ckrlvau" + "_" + macAddress;
		String password = "pa" + "_" + privateKey;

		Registration registration = new Registration();
		registration.setType(IQ.Type.SET);
		registration.setTo(connection.getServiceName());
		registration.setAttributes(new HashMap<String, String>());
		registration.getAttributes().put("username", account);
		registration.getAttributes().put("password", password);
		registration.getAttributes().put("android", "android_smart_air_regist");
		// Matches the reply by packet ID and IQ type. The collector is created before sendPacket
		// so a fast reply is not lost.
		PacketFilter filter = new AndFilter(new PacketIDFilter(
				registration.getPacketID()), new PacketTypeFilter(IQ.class));
		PacketCollector collector = connection.createPacketCollector(filter);
		connection.sendPacket(registration);

		IQ result = (IQ) collector.nextResult(SmackConfiguration
				.getPacketReplyTimeout());
		// Stop queuing results
		collector.cancel();
		// Only a missing reply throws. Error replies, including conflict(409), are just logged and
		// the method returns normally, the same as on success.
		if (result == null) {
			throw new IMRequestTimeoutException("注册时请求超时");
		} else if (result.getType() == IQ.Type.ERROR) {
			if (result.getError().toString().equalsIgnoreCase("conflict(409)")) {
				AppLog.info("注册设备失败 - 已经注册过");
			} else {
				AppLog.info("注册设备失败");
			}
		} else if (result.getType() == IQ.Type.RESULT) {
			AppLog.info("注册设备成功");
		}
	}

	final void sendSeedRequest(String lng, String lat, String city, String area) {
		AppLog.debug(getClass(), "发送seed");
		// Family name is the current account followed by "的家庭".
		String familyName = String.format("%s的家庭", AppPreferences.getCurrentAccount());
		String url = RequestHelper.getPyAppUrl();
		JSONObject object = RequestHelper.buildRequestJson(application, "A6A0", null);
		object.put("BTimes", discoveryAttempts);
		object.put("userName", AppPreferences.getCurrentAccount());
		object.put("familyName", familyName);
		object.put("lng", lng);
		object.put("lat", lat);
		object.put("city", city);
		object.put("area", area);
		object.put("seed", seed);
		String body = object.toJSONString();
		BluetoothResponseListener listener = new BluetoothResponseListener(this);
		BluetoothErrorListener errorListener = new BluetoothErrorListener(this);
		JsonObjectRequest request = new JsonObjectRequest(url, body, listener, errorListener,
				Request.Priority.HIGH);
		// 30-second timeout with zero retries. The tag lets cleanup cancel the request.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
		VolleyHelper.addRequest(application, request, tag);
	}

	/**
	 * Blocking version of the A6A0 request built field by field; it throws when the reply is blank
	 * or its RTN is not "A6B0".
	 */
	final void createFamily(String wifiMac, String devId, String devName,
			String familyName, String lng, String lat, String city, String area)
			throws Exception {
		JSONObject object = new JSONObject();
		object.put("CMD", "A6A0");
		object.put("wifiMAC", wifiMac);
		object.put("sender", SoftApplication.getUserInfo().user_id);
		object.put("IMGroup", "");
		object.put("BTimes", discoveryAttempts);
		object.put("userName", SoftApplication.getUserInfo().user_name);
		object.put("devID", devId);
		object.put("devName", devName);
		object.put("familyName", familyName);
		object.put("lng", lng);
		object.put("lat", lat);
		object.put("city", city);
		object.put("area", area);
		object.put("seed", seed);
		String response = NetworkClient.syncRequest(object.toJSONString());
		if (TextUtil.isBlank(response)) {
			throw new Exception("未请求到数据");
		}
		AddFamilyInfoResponse result = (AddFamilyInfoResponse) new AddFamilyInfoParser().parse(response);
		if (!"A6B0".equals(result.RTN)) {
			throw new Exception("创建家庭失败");
		}
	}

	final void sendQueryRequest() {
		Context applicationContext = getApplicationContext();
		String url = RequestHelper.getPyAppUrl();
		// A0A0 query with an empty third argument; its failures go to SilentErrorListener.
		String body = RequestHelper.buildRequestJson(application, "A0A0", "").toJSONString();
		DeviceMatchListener listener = new DeviceMatchListener(this);
		SilentErrorListener errorListener = new SilentErrorListener(this);
		VolleyHelper.addRequest(applicationContext, new JsonObjectRequest(url, body,
				listener, errorListener), tag);
	}

	final void showNoticeDialog() {
		// Once the user picked btn_go, no more notices are shown.
		if (skipGuide) {
			return;
		}
		if (stopped) {
			noticeDialog = null;
			return;
		}
		int currentStep = progressView.getProgress();
		// A failure at step 0 before any device was found shows nothing.
		if (currentStep == 0 && device == null) {
			return;
		}
		if (noticeDialog == null) {
			// Dialog width is 437/540 of the screen, e.g. 1080 px gives 1080*437/540 = 874 px; the
			// dialog is built once and reused.
			int width = DisplayUtil.getScreenWidth(application) * 437 / 540;
			noticeDialog = new NoticeDialog(this, width, -1,
					R.layout.dialog_bluetooth_notice, R.style.LvDialog);
			noticeDialog.setCanceledOnTouchOutside(false);
			noticeDialog.setCancelable(false);
		}
		TextView titleView = (TextView) noticeDialog.findViewById(R.id.tv_title);
		TextView contentView = (TextView) noticeDialog.findViewById(R.id.tv_content);
		// The buttons route to onClickEvent through this activity.
		noticeDialog.findViewById(R.id.btn_retry).setOnClickListener(this);
		noticeDialog.findViewById(R.id.btn_back).setOnClickListener(this);
		noticeDialog.findViewById(R.id.btn_go).setOnClickListener(this);
		// Step 3 sets no texts, so the dialog keeps whatever it showed last.
		if (currentStep == 0) {
			titleView.setText(R.string.b_title_1);
			contentView.setText(R.string.b_reason_1);
		} else if (currentStep == 1) {
			titleView.setText(R.string.b_title_2);
			contentView.setText(R.string.b_reason_2);
		} else if (currentStep == 2) {
			titleView.setText(R.string.b_title_3);
			contentView.setText(R.string.b_reason_3);
		}
		noticeDialog.show();
	}

	final void startEsptouch() {
		EspWifiAdminSimple adminSimple = new EspWifiAdminSimple(this);
		// BSSID of the network the phone is connected to now, passed to the Esptouch task along
		// with the SSID and password.
		String bssid = adminSimple.getWifiConnectedBssid();
		// A new single-thread executor each time; stopEsptouch shuts it down and clears it.
		executorService = Executors.newSingleThreadExecutor();
		esptouchRunnable = new EsptouchConfigRunnable(wifiSsid, bssid,
				wifiPassword, this);
		executorService.execute(esptouchRunnable);

	}

	final void stopEsptouch(boolean immediately) {
		if (esptouchRunnable != null) {
			esptouchRunnable.stopTask(immediately);
		}
		if (executorService != null) {
			// shutdown does not interrupt the running task; stopping it is left to stopTask.
			executorService.shutdown();
			executorService = null;
		}
	}

	IEsptouchListener esptouchListener = new EsptouchResultListener(this);

	private void cleanup() {
		// Teardown for onDestroy, the back button and onKeyDown. Each resource is nulled after
		// release, so a second call skips what was already released.
		connectBondedDevices();
		// 停止广播
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
		// 取消discovery
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}

		// 断开蓝牙连接
		if (connector != null) {
			connector.stop();
		}
		// 停止定位
		LocationService.getInstance().removeListener(this);
		if (boundLocationListener != null) {
			LocationService.getInstance().removeListener(boundLocationListener);
			boundLocationListener = null;
		}

		// 停止服务监听器
		stopUdpServer();
		// stop esptouch task.
		stopEsptouch(true);
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}

		// cancel volley requests
		VolleyHelper.cancelAllRequests(application, tag);
		
		if (rippleView != null) {
			rippleView.stop();
			rippleView = null;
		}

		// Removes pending message 12, then drops the handler, which is why onPairFailed checks it
		// for null.
		if (handler != null) {
			handler.removeMessages(12);
			handler = null;
		}
		
	}

	@Override
	public final void onLocated(AMapLocation location) {
		// 取消定位
		LocationService.getInstance().removeListener(this);
		saveLocation(location);
	}

	void saveLocation(AMapLocation location) {
		// Runs on the shared executor rather than the main thread.
		ExecutorManager.getExecutor().execute(new LocationSaveRunnable(this, location));
	}

	/*****************************************************************************
	 * activity lifecycle deal with
	 * 
	 * 
	 *****************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears a stopped value left by an earlier instance, since the flag is static.
		stopped = false;
		super.onCreate(savedInstanceState);
		// 保持亮屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanup();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// Request code 1: success tries the bonded devices and starts discovery; anything else
			// closes the screen.
			if (resultCode == RESULT_OK) {
				// Bluetooth is now enabled, so set up a session
				connectBondedDevices();
				setupDiscovery();
			} else {
				// User did not enable Bluetooth or an error occurred
				finish();
				return;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			cleanup();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The LAN path starts here only when resumeEsptouch is set.
		if (resumeEsptouch) {
			startUdpServer();
			startEsptouch();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stops discovery restarts and notice dialogs; Esptouch is asked to stop without the
		// immediate flag.
		stopped = true;
		stopUdpServer();
		stopEsptouch(false);
	}

	public final synchronized void startUdpServer() {
		// synchronized plus the null check keep at most one listener on port 7788. Packets are
		// read on the io scheduler and delivered to BluetoothSubscriber on the main thread.
		if (udpServer == null) {
			udpServer = new UDPSocketServer(7788, -1, this.getApplicationContext());
			udpSubscription = Observable.create(new UdpPacketSource(this))
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BluetoothSubscriber(this));
		}
	}

	public final void stopUdpServer() {
		if (udpServer != null) {
			// The server is interrupted before its subscription is cancelled; both fields are
			// nulled so startUdpServer can create them again.
			udpServer.interrupt();
			udpServer = null;
		}

		if (udpSubscription != null) {
			if (!udpSubscription.isUnsubscribed()) {
				udpSubscription.unsubscribe();
			}
			udpSubscription = null;
		}
	}

	public final void sendFirstCommand() {
		sendCommand(commands[0]);
	}

	public final void onBindFailed() {
		stopEsptouch(false);
		showMessage(getString(R.string._bind_failed));
		finish();
	}

	/** 创建家庭的请求失败 */
	final void onNetworkError() {
		showToast(R.string.network_is_not_available);
	}

	/** 已通过局域网拿到设备ID：配置完成，不再处理蓝牙回复，进入第2步 */
	final void prepareConfig() {
		// After this the device ID came over the LAN, so the scan is cancelled and progress moves
		// to step 2.
		infoReady = true;
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}
		updateProgress(2);
	}

	/** 局域网已收到设备ID，UDP监听和wifi配网结束 */
	final void onSubscriptionCompleted() {
		stopUdpServer();
		stopEsptouch(true);
	}

	/** 页面停止后取消的扫描，不再等待设备 */
	final void onDiscoveryCancelled() {
		AppLog.info("ACTION_DISCOVERY_CANCELLED");
	}

	/**
	 * dialog的按钮事件也在此处处理。
	 */
	@Override
	public void onClickEvent(View view) {
		// Back tears everything down and returns RESULT_CANCELED with the original intent. Retry
		// restarts the current step: step 0 resets all counters and scans again, step 1 resets
		// retryCount and resends the WiFi command, and step 2 listens for a location again so
		// onLocated saves it.
		switch (view.getId()) {
		case R.id.btn_back:
			if (noticeDialog != null) {
				noticeDialog.dismiss();
				noticeDialog=null;
			}
			cleanup();
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		case R.id.btn_retry:
			int currentStep = progressView.getProgress();
			if (currentStep == 0) {
				discoveryAttempts = 0;
				foundCount = 0;
				retryCount = 0;
				initBluetooth();
				updateProgress(0);
			} else if (currentStep == 1) {
				retryCount = 0;
				sendFirstCommand();
				updateProgress(1);
			} else if (currentStep == 2) {
				updateProgress(2);
				LocationService.getInstance().addListener(this);
			}

			// Dismissed but kept, so showNoticeDialog reuses the same dialog next time.
			if (noticeDialog != null) {
				noticeDialog.dismiss();
			}
			break;
		case R.id.btn_go:
			skipGuide = true;
			if (noticeDialog != null) {
				noticeDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Set by btn_go and never cleared here, so it silences showNoticeDialog for the rest of this
	 * screen.
	 */
	boolean skipGuide = false;
}
