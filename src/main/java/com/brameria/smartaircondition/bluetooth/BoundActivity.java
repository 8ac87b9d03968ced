/*
 * Drives a device binding flow shown as progress steps 0 to 3. Bluetooth discovery and pairing
 * find the device. Text commands over that link push wifi settings and read back the device ID and
 * IP. The location and seed then go to the server through reportLocation, createFamily or
 * addFamilyInfo. Replies enter handleDeviceReply, which either sends the next command or ends in
 * reportPairFailure, and timing runs through messages to timeoutHandler. Listeners and wifi tasks
 * stop on onStop and on failure, and releaseResources tears everything down on back or destroy.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.parser.AddFamilyInfoParser;
import cn.eldario.common.response.AddFamilyInfoResponse;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DisplayUtil;
import cn.eldario.common.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;
import cn.eldario.common.util.wifi.WifiUtil;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.mime.VolleyHelper;
import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.udp.UDPSocketServer;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.IMRequestTimeoutException;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.guide.view.BoundProgressView;
import com.brameria.smartaircondition.guide.view.RippleBackground;
import com.brameria.smartaircondition.location.LocationCallback;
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

public class BoundActivity extends LvBaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it; onStop sets it and onResume clears it, and while it is
     * set retryDiscovery cancels discovery and showNoticeDialog shows nothing.
     */
    static boolean stopped = false;

    int bindType; // 绑定类型
	private String ssid; // wifi热点名称
	private String wifiPassword; // wifi密码

	BluetoothAdapter bluetoothAdapter;

	private TextView descView;

	private RippleBackground rippleView;
	BoundProgressView progressView;

	/**
	 * Counts started discovery rounds; it is also sent to the server as BTimes by createFamily and
	 * addFamilyInfo.
	 */
	int discoveryAttempts = 0; // 当前发现的重试次数
	/**
	 * Cleared at each new discovery round; sendCommand can only connect while it is set, and
	 * showNoticeDialog skips a step 0 failure while it is null.
	 */
	BluetoothDevice device; // 发现的设备
	private BroadcastReceiver discoveryReceiver; // 蓝牙扫描广播接收器
	int connectAttempts = 0; // 当前连接的重试次数

    /**
     * Created lazily, reused across failures, and nulled on back and on release.
     */
    NoticeDialog noticeDialog; // 绑定失败提示框

    /**
     * 注册设备的IM账号
     */
    protected static void registerDevice(String udVal, String digest) throws ConnectFailedException, IMRequestTimeoutException {
        // Throws ConnectFailedException before anything is sent when there is no default XMPP
        // connection or it is not connected.
        XMPPConnection connection = XmppManager.getDefaultConnection();
        if (connection == null || !connection.isConnected()) {
            throw new ConnectFailedException();
        }
        final Registration registration = new Registration();
        registration.setType(IQ.Type.SET);
        registration.setTo(connection.getServiceName());
        // Account name and password are built by adding fixed prefixes to udVal and digest.
        final String device_username = "ckrlvau_" + udVal;
        final String device_psd = "pa_" + digest;
        registration.setAttributes(new HashMap<String, String>());
        registration.getAttributes().put("username", device_username);
        registration.getAttributes().put("password", device_psd);
        registration.getAttributes().put("android", "android_smart_air_regist");
        // The collector, filtered by this packet's ID and by IQ type, is created before sendPacket
        // so that a fast reply is not missed.
        final PacketFilter filter1 = new AndFilter(new PacketIDFilter(registration.getPacketID()),
                new PacketTypeFilter(IQ.class));
        final PacketCollector myCollector = connection.createPacketCollector(filter1);
        connection.sendPacket(registration);
        // Blocks the calling thread for up to Smack's reply timeout; null means no reply arrived
        // in time.
        final IQ result = (IQ) myCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        myCollector.cancel();// 停止请求results（是否成功的结果）
        if (result == null) {
            throw new IMRequestTimeoutException("注册时请求超时");
        }
        // An error reply, including a conflict for an account that already exists, is only logged
        // and not thrown, so callers see it the same as success.
        if (result.getType() == IQ.Type.ERROR) {
            if (result.getError().toString().equalsIgnoreCase("conflict(409)")) {
                AppLog.info("注册设备失败 - 已经注册过");
            } else {
                AppLog.info("注册设备失败");
            }
        } else if (result.getType() == IQ.Type.RESULT) {
            AppLog.info("注册设备成功");
        }
    }

    /**
     * 设置进度到哪一步
     */
    void showStep(int step) {
        // Only step 3 also switches the description text; values outside 0 to 3 change nothing.
        switch (step) {
            case 0:
                progressView.setStep(0);
                break;
            case 1:
                progressView.setStep(1);
                break;
            case 2:
                progressView.setStep(2);
                break;
            case 3:
                descView.setText(R.string.desc_two);
                progressView.setStep(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_retry: // 重试按钮
            // Retry resumes at the failed step: step 0 resets all counters and rescans, step 1
            // resends the wifi entry command with a fresh poll count, and step 2 resubmits the
            // location report with the last stored fix.
            int step = progressView.getStep();
            if (step == 0) {
                discoveryAttempts = 0;
                connectAttempts = 0;
                pollCount = 0;
                startBluetoothScan();
                showStep(0);
            } else if (step == 1) {
                pollCount = 0;
                sendWifiEntryCommand();
                showStep(1);
            } else if (step == 2) {
                showStep(2);
                reportLocation(lastLocation);
            }
            if (noticeDialog != null) {
                noticeDialog.dismiss();
            }
            break;
        case R.id.btn_back:// 返回按钮
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            // Back releases everything first, then returns RESULT_CANCELED together with the
            // original intent.
            releaseResources();
            setResult(RESULT_CANCELED, getIntent());
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Unpairing runs on the shared executor and reads bluetoothAdapter from there, so this
        // method leaves the adapter field set.
        ExecutorManager.getExecutor().execute(new PairBondedDevicesTask(this));
        if (discoveryReceiver != null) {
            // Unregistering only when the receiver is non-null, then nulling it, means a second
            // call such as back followed by onDestroy does not unregister twice.
            unregisterReceiver(discoveryReceiver);
            discoveryReceiver = null;
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (pairingHelper != null) {
            pairingHelper.stop();
        }
        stopListeners();
        stopTasks(true);
        LocationService.getInstance().removeListener(locationCallback);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // Cancels every Volley request tagged with simpleName, the tag createFamily and
        // sendQueryRequest use.
        VolleyHelper.cancelAllRequests(application, this.simpleName);// 取消请求
        if (rippleView != null) {
            rippleView.stop();// 暂停雷达
            rippleView = null;
        }
        if (timeoutHandler != null) {
            // Drops pending message 12 before clearing the handler; reportPairFailure checks the
            // handler for null afterwards.
            timeoutHandler.removeMessages(12);
            timeoutHandler = null;
        }
    }

    // //////////////////////////////////////////////////////////////////// 蓝牙部分

    /**
     * 开始搜索蓝牙设备
     */
    final void startBluetoothScan() {
        // 检查是否支持蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns silently when there is no adapter or it is off, so neither discovery nor a
        // failure report happens.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) { return; }
        // Registered once and reused by later retries; it listens for discovery start and finish,
        // adapter state changes and found devices.
        if (discoveryReceiver == null) {
            discoveryReceiver = new DiscoveryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            this.registerReceiver(discoveryReceiver, filter);
        }
        retryDiscovery();
    }

    /**
     * 重新发现
     */
    final void retryDiscovery() {
        // While the screen is stopped, discovery is cancelled instead of restarted.
        if (stopped) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            return;
        }
        // With a limit of 3, calls one to three start rounds 1 to 3 and the fourth call reports
        // failure; each new round clears the found device and the connect counter.
        if (discoveryAttempts >= 3) {
            this.reportPairFailure();
        } else {
            device = null;
            connectAttempts = 0;
            discoveryAttempts++;
            // Discovery is not restarted if a scan is already running, but the attempt still
            // counts.
            if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    /**
     * 停止蓝牙扫描
     */
    final void cancelScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 蓝牙阶段结束，通知定时器并按设置关闭蓝牙
     */
    void onBluetoothStepDone() {
        // Message 8 goes at once and message 9 two seconds later; BoundTimerHandler decides what
        // they do.
        timeoutHandler.sendEmptyMessage(8);
        Message message = Message.obtain();
        message.what = 9;
        timeoutHandler.sendMessageDelayed(message, 2000L);
        // Turns the adapter off unless the saved preference says Bluetooth should stay open.
        if (!AppPreferences.isBluetoothOpen()) {
            bluetoothAdapter.disable();
        }
    }

    // //////////////////////////////////////////////////////////////////// WIFI部分
    private ExecutorService wifiExecutor;
    private EsptouchRunnable wifiTask;// wifi配网
    IEsptouchListener esptouchListener = new EsptouchCallback(this);// wifi配网监听

    /**
     * wifi配网
     */
    @SuppressWarnings("deprecation")
    final void startWifiConfig() {
        // This local ssid holds the BSSID from WifiUtil and shadows the field; the task receives
        // the field ssid, this BSSID and the password.
        String ssid = WifiUtil.getInstance(getApplicationContext()).getBssid();
        // Each call makes a new single-thread executor; stopTasks shuts it down and clears it.
        wifiExecutor = Executors.newSingleThreadExecutor();
        wifiTask = new EsptouchRunnable(this, this.ssid, ssid, wifiPassword, this);
        wifiExecutor.execute(wifiTask);
    }

    // ////////////////////////////////////////////////////
    String deviceId; // 设备唯一码
    String deviceIp; // 设备IP地址
    int pollCount = 0; // 轮询次数

    /**
     * 绑定失败
     */
    final void reportPairFailure() {
        // Only logs and posts message 10 to the timer handler; once releaseResources has cleared
        // the handler, nothing more happens.
        AppLog.info("pair failed in step " + progressView.getStep());
        if (this.timeoutHandler != null) {
            timeoutHandler.obtainMessage(10).sendToTarget();
        }
    }

    /**
     * 处理设备返回的报文
     */
    void handleDeviceReply(String reply) {
        // Each reply counts as one poll, after an unforced stop of tasks and listeners; an empty
        // reply does nothing more. On success the chain runs from WiFiEntrySet OK to DeviceIDGet
        // with the seed, then from a device ID to IPAddrGet, and a valid IP completes it.
        stopTasks(false);
        stopListeners();
        pollCount++;
        if (!StringUtil.isEmpty(reply)) {
            // 轮询满25次仍未成功则判定失败
            if (reply.startsWith("WiFiEntrySet")) {
                if (reply.contains("OK")) {
                    sendCommand(commands[2] + "@seed:" + seed);
                    return;
                }
                // A WiFiEntrySet reply without OK resends the entry command until pollCount
                // reaches 25, and the 25th such reply falls through to reportPairFailure.
                if (pollCount != 25) {
                    sendWifiEntryCommand();
                    return;
                }
            } else {
                if (reply.startsWith("IPAddrGet")) {
                    String[] parts = reply.split("@");
                    if (parts.length == 3) {
                        deviceIp = parts[1].trim().length() < 3 ? "" : parts[1].trim().substring(3);
                    }
                    // An empty IP or the broadcast address means the device has no address yet, so
                    // it asks again.
                    if (StringUtil.isEmpty(deviceIp) || "255.255.255.255".equals(deviceIp)) {
                        if (pollCount != 25) {
                            sendCommand(commands[1]);
                            return;
                        }
                    }
                } else if (reply.startsWith("DeviceIDGet")) {
                    String[] parts = reply.split("@");
                    if (parts.length == 3) {
                        // The ID is the text after the first colon of the third part; for example
                        // "id:A1B2" gives "A1B2".
                        deviceId = parts[2].split(":", -1)[1];
                    }
                    if (StringUtil.isEmpty(deviceId)) {
                        if (pollCount != 25) {
                            sendCommand(commands[2] + "@seed:" + seed);
                            return;
                        }
                    } else {
                        sendCommand(commands[1]);
                        return;
                    }
                }
                // Reached after an IPAddrGet reply. It needs both an ID and a real IP plus network
                // access to report the location; otherwise the flow ends in reportPairFailure.
                if (StringUtil.isNotEmpty(deviceId) && StringUtil.isNotEmpty(deviceIp)
                        && !"255.255.255.255".equals(deviceIp)) {
                    configReady = true;
                    showStep(2);
                    if (NetUtil.isNetworkConnected(getApplicationContext())) {
                        needsLocation = false;
                        reportLocation(lastLocation);
                        return;
                    }
                }
            }
            reportPairFailure();
        }
    }

    /**
     * 已通过局域网拿到设备ID：配置完成，不再处理蓝牙回复，进入第2步
     */
    void prepareConfig() {
        configReady = true;
        cancelScan();
        showStep(2);
    }

    /**
     * 显示绑定失败提示框
     */
    void showNoticeDialog() {
        // While stopped, the dialog reference is dropped and nothing is shown; at step 0 with no
        // device found, no dialog appears either.
        if (stopped) {
            noticeDialog = null;
        } else {
            int step = progressView.getStep();
            if (step != 0 || device != null) {
                if (noticeDialog == null) {
                    // The width is 437/540 of the screen width; for example 1080 px gives
                    // 1080*437/540 = 874.
                    int width = DisplayUtil.getScreenWidth(application) * 437 / 540;
                    noticeDialog = new NoticeDialog(this, width, -1, R.layout.dialog_bluetooth_notice,
                            R.style.LvDialog);
                    noticeDialog.setCanceledOnTouchOutside(false);
                    noticeDialog.setCancelable(false);
                }
                TextView titleView = (TextView) noticeDialog.findViewById(R.id.tv_title);
                TextView contentView = (TextView) noticeDialog.findViewById(R.id.tv_content);
                noticeDialog.findViewById(R.id.btn_retry).setOnClickListener(this);
                noticeDialog.findViewById(R.id.btn_back).setOnClickListener(this);
                noticeDialog.findViewById(R.id.btn_go).setOnClickListener(this);
                // Title and reason follow the current step; any other step keeps the text that was
                // already there.
                if (step == 0) {
                    titleView.setText(R.string.b_title_1);
                    contentView.setText(R.string.b_reason_1);
                } else if (step == 1) {
                    titleView.setText(R.string.b_title_2);
                    contentView.setText(R.string.b_reason_2);
                } else if (step == 2) {
                    titleView.setText(R.string.b_title_3);
                    contentView.setText(R.string.b_reason_3);
                }
                noticeDialog.show();
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    boolean needsLocation; // 是否需要定位

    AMapLocation lastLocation; // 最后一次位置

    // ///////////////////////////////////////////////////////////////////////////////////////////

    BoundTimerHandler timeoutHandler; // 定时提醒器

    private BoundHandler handler; // 处理器

    /**
     * 启动BoundActivity
     *
     * @param context 当前上下文
     * @param bindType 绑定类型
     * @param ssid wifi热点名称
     * @param wifiPwd wifi密码
     */
    public static Intent createIntent(Context context, int bindType, String ssid, String wifiPwd) {
        // The extra keys "type", "ssid" and "wifiPwd" must match the keys initData reads.
        Intent intent = new Intent(context, BoundActivity.class);
        intent.putExtra("type", bindType);
        intent.putExtra("ssid", ssid);
        intent.putExtra("wifiPwd", wifiPwd);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.infoWithTag(getClass(), "onStart");
        // Coming back restarts UDP listening and wifi provisioning only after prepareConnection
        // has set shouldResume; initEvents resets it to false.
        if (this.shouldResume) {
            startUdpListener();
            startWifiConfig();
        }
    }

    // /////////////////////////////////////////////
    @Override
    protected void onStop() {
        super.onStop();
        AppLog.infoWithTag(getClass(), "onStop");
        // Stops listeners and tasks unforced; onStart restarts them if shouldResume is set.
        stopped = true;
        stopListeners();
        stopTasks(false);
    }

    BluetoothConnector pairingHelper; // 蓝牙连接帮助者

    /**
     * 提交位置上报任务
     */
    void reportLocation(AMapLocation location) {
        // Runs LocationReportTask on the shared executor; location is the last stored fix and is
        // still null if no fix has arrived yet.
        ExecutorManager.getExecutor().execute(new LocationReportTask(this, location));// 提交注册请求
    }

    /**
     * 创建家庭
     */
    void createFamily(String lng, String lat, String city, String area) {
        // For example, account "user1" gives the family name "user1的家庭".
        String familyName = String.format("%s的家庭", AppPreferences.getCurrentAccount());// 账号+的家庭
        String url = RequestHelper.getPyAppUrl();
        JSONObject json = RequestHelper.buildRequestJson(application, "A6A0", null);// 构建请求json
        json.put("BTimes", discoveryAttempts);// 设置蓝牙次数
        json.put("userName", AppPreferences.getCurrentAccount());
        json.put("familyName", familyName);// 设置家庭
        json.put("lng", lng);// 设置经度
        json.put("lat", lat);// 设置纬度
        json.put("city", city);// 设置城市
        json.put("area", area);// 设置区
        json.put("seed", seed);// 设置随机数
        String requestJson = json.toJSONString();
        ConfigResponseListener listener = new ConfigResponseListener(this);
        CreateFamilyErrorListener errorListener = new CreateFamilyErrorListener(this);
        JsonObjectRequest request = new JsonObjectRequest(url, requestJson, listener, errorListener,
                Request.Priority.HIGH);// 创建一个json请求
        // Uses a 30-second timeout, one retry, and Volley's default backoff.
        RetryPolicy policy = new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VolleyHelper.addRequest(application, request, simpleName);// 添加一个请求
    }

    /**
     * 同步提交家庭信息
     */
    void addFamilyInfo(String wifiMac, String devId, String devName, String familyName, String lng, String lat,
            String city, String area) throws Exception {
        // Sends the same A6A0 fields as createFamily plus wifiMAC, devID, devName, sender and an
        // empty IMGroup, posted through NetworkClient; it throws on an empty response or on any
        // RTN other than "A6B0".
        JSONObject json = new JSONObject();
        json.put("CMD", "A6A0");
        json.put("wifiMAC", wifiMac);
        json.put("sender", SoftApplication.getUserInfo().user_id);
        json.put("IMGroup", "");
        json.put("BTimes", discoveryAttempts);
        json.put("userName", SoftApplication.getUserInfo().user_name);
        json.put("devID", devId);
        json.put("devName", devName);
        json.put("familyName", familyName);
        json.put("lng", lng);
        json.put("lat", lat);
        json.put("city", city);
        json.put("area", area);
        json.put("seed", seed);
        String response = NetworkClient.post(json.toJSONString());
        if (StringUtil.isEmpty(response)) {
            throw new Exception("未请求到数据");
        }
        if (!"A6B0".equals(((AddFamilyInfoResponse) new AddFamilyInfoParser().parse(response)).RTN)) {
            throw new Exception("创建家庭失败");
        }
    }

    /**
     * 查询请求
     */
    void sendQueryRequest() {
        Context context = getApplicationContext();
        String url = RequestHelper.getPyAppUrl();
        // A0A0 query with empty extra data; QueryResponseListener and QueryErrorListener handle
        // the outcome.
        String requestJson = RequestHelper.buildRequestJson(application, "A0A0", "").toJSONString();
        QueryResponseListener listener = new QueryResponseListener(this);
        QueryErrorListener errorListener = new QueryErrorListener(this);
        VolleyHelper.addRequest(context, new JsonObjectRequest(url, requestJson, listener, errorListener), simpleName);
    }

    /**
     * 发送UDP报文
     */
    void sendUdpMessage() {
        ExecutorManager.getExecutor().execute(new SendUdpMessageTask(this));
    }

    /**
     * 通过蓝牙发送命令，未连接时先发起连接
     */
    private void sendCommand(String sendmsg) {
        // Requires pairingHelper, which pairDevice creates. In state 2 the command is dropped. In
        // state 3 a non-empty command goes to DelayedSendTask after 2 seconds on handler. In any
        // other state it only connects to the found device and does not keep the command.
        if (pairingHelper.getState() == 2) {
            return;
        }
        if (pairingHelper.getState() == 3) {
            if (sendmsg.length() > 0) {
                AppLog.info("sendmsg = " + sendmsg);
                handler.postDelayed(new DelayedSendTask(this,sendmsg),
                        2000);
            }
            return;
        }
        if (this.device == null) {
            AppLog.info("请选择要连接的蓝牙设备");
        } else {
            pairingHelper.connect(this.device, false);
        }
    }

    boolean shouldResume = false; // 是否需要恢复

    /**
     * 家庭已创建，开始连接设备：此后回到页面时恢复UDP监听和wifi配网
     */
    void prepareConnection() {
        shouldResume = true;
    }

    // /////////////////////////////////////////////
    protected final void pairDevice(BluetoothDevice device) {
        // The helper is created once and bound to handler, which receives its events; later calls
        // reuse it.
        if (pairingHelper == null) {
            pairingHelper = new BluetoothConnector(handler);
        }
        pairingHelper.connect(device, false);// 发起连接
    }

    int maxAttempts = 6;// 最大重试次数
    boolean configReady = false;
    String[] commands = new String[] { "WiFiEntrySet@ssid:%s@pin:%s@svrIP:%s@svrPort:%s",
										      "IPAddrGet",
										      "DeviceIDGet" };

    /**
     * 发送wifi配置命令
     */
    public final void sendWifiEntryCommand() {
        // The first command: the formatted wifi entry for ssid, password and server address.
        sendCommand(commands[0]);
    }

    private ExecutorService pairExecutor;
    private SearchTask searchTask; // 局域网内查找任务
    String udpMessage;// UDP报文
    /**
     * Generated once per instance in initData, and sent to both the device and the server.
     */
    String seed; // 随机数
    String targetIp; // 目标IP地址
    int targetPort; // 目标端口
    UDPSocketServer udpServer; // UDPSocketServer服务器
    Subscription ipSubscription; // 订阅

    /**
     * 开启UDPSocketServer
     */
    public final void startUdpListener() {
        if (this.udpServer != null) {
            return;
        }
        // Listens on UDP port 7788; the early return above makes repeat calls do nothing while a
        // server exists.
        this.udpServer = new UDPSocketServer(7788, -1, this.getApplicationContext()); // 开启UDPSocketServer服务器
        // UdpReceiveTask runs on an IO thread, and how it ends is delivered on the main thread to
        // BindSubscriber.
        this.ipSubscription = Observable.create(new UdpReceiveTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindSubscriber(this));
    }

    /**
     * 停止监听器
     */
    public final void stopListeners() {
        if (udpServer != null) {
            udpServer.interrupt();
            // Clearing the reference lets startUdpListener create a fresh server later.
            udpServer = null;
        }
        if (ipSubscription != null) {
            if (!ipSubscription.isUnsubscribed()) {
                ipSubscription.unsubscribe();
            }
            ipSubscription = null;
        }
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }
        // 释放几个任务
        if (pairExecutor != null) {
            // shutdownNow interrupts running pair work, whereas stopTasks uses shutdown, which
            // lets a running wifi task finish.
            pairExecutor.shutdownNow();
            pairExecutor = null;
        }
    }

    /**
     * 停止wifi配网任务
     */
    void stopTasks(boolean force) {
        if (wifiTask != null) {
            // The force flag is passed to the task: failure paths force it, while onStop and reply
            // handling do not.
            wifiTask.stopTask(force);
        }
        if (wifiExecutor != null) {
            wifiExecutor.shutdown();
            wifiExecutor = null;
        }
    }

    /**
     * 绑定失败
     */
    public final void onBindFailed() {
        // Stops wifi unforced, shows the toast and finishes; onDestroy then releases everything
        // else.
        stopTasks(false);
        this.showToast(getString(R.string._bind_failed));
        finish();
    }

    @Override
    public final void initData() {
        this.needsLocation = false;
        this.seed = RequestHelper.randomSeed(); // 生成随机数
        Intent data = this.getIntent();
        bindType = data.getIntExtra("type", -1);
        ssid = data.getStringExtra("ssid");
        wifiPassword = data.getStringExtra("wifiPwd");
        String ip = AppPreferences.getSerip();
        String prot = AppPreferences.getSerport();
        // The template is formatted in place, so commands[0] holds the final text for the life of
        // this activity.
        commands[0] = String.format(commands[0], ssid, wifiPassword, ip, prot);
        // Both handlers are created here, before any Bluetooth work or timer message can use them.
        handler = new BoundHandler(this);
        this.timeoutHandler = new BoundTimerHandler(this);
    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_bluetooth);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
    }

    private LocationCallback locationCallback; // 定位监听器，销毁时移除

    @Override
    public final void initEvents() {
        // progressView and descView must already have been assigned by initListeners.
        progressView.setStep(0);
        descView.setText(R.string.desc_one);
        progressView.setStep(0);
        descView.setText(R.string.desc_one);
        shouldResume = false; // 是否需要恢复
        LocationService service = LocationService.getInstance();
        // Kept in a field so releaseResources can remove it.
        locationCallback = new LocationCallbackImpl(this);
        service.addListener(locationCallback);// 添加一个定位监听器
    }

    @Override
    public final void initListeners() {
        rippleView = (RippleBackground) findViewById(R.id.content);
        // The ripple starts at once; releaseResources stops it and drops the reference.
        rippleView.start();
        descView = (TextView) findViewById(R.id.tv_desc);
        progressView = (BoundProgressView) findViewById(R.id.bottom_bpv);
    }

    int pendingRetries = 0;
}
