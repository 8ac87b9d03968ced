/*
 * Runs a device provisioning wizard: it scans for the device over Bluetooth, connects, sends the
 * Wi-Fi credentials, then asks for the device ID and IP address, resending a failed command until
 * the 25th reply. Alongside this, an Esptouch task and a UDP listener on port 7788 run until the
 * first Bluetooth reply or a completed subscription stops them, and onStart restarts both once
 * onRtnSuccess has been called. When the ID and IP are both known, the progress view moves to the
 * login step and the location goes to a background connect task. Failures go through
 * reportPairFailure to the activity handler, and a dialog lets the user retry the current step,
 * hide the dialog or leave.
 */
package com.brameria.smartaircondition.guide.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.parser.AddFamilyInfoParser;
import cn.eldario.common.response.AddFamilyInfoResponse;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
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
import com.brameria.smartaircondition.bluetooth.BluetoothConnector;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.IMRequestTimeoutException;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.guide.view.BoundProgressView;
import com.brameria.smartaircondition.guide.view.RippleBackground;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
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
 * 配网向导
 */
@SuppressLint("HandlerLeak")
public class GuideActivityT extends BaseActivity {

    /**
     * Matched in onActivityResult: RESULT_OK continues with the bonded-device work and discovery,
     * and any other result finishes the wizard.
     */
    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 0x01;

    /**
     * Static, so one flag is shared by every instance. It is cleared in onCreate and onResume and
     * set in onStop; while it is set, discovery is cancelled instead of started and the failure
     * dialog is not shown.
     */
    static boolean isStopped = false;

    /**
     * Step values passed to showStep and compared with progressView.getStep(); they map to
     * progress view steps 0 to 3.
     */
    private static final int STEP_CONNECT_BLUETOOTH = 0, STEP_WIFI = 1, STEP_LOG_IN = 2, STEP_PAIR = 3;

    /**
     * Volley request tag; onDestroy cancels every request added under it.
     */
    String tag = GuideActivityT.class.getSimpleName();

    //bluetooth
    String[] instructions = {"WiFiEntrySet@ssid:%s@pin:%s@svrIP:%s@svrPort:%s", "IPAddrGet", "DeviceIDGet"};

    /**
     * Set in initBluetooth; it is null when the platform reports no adapter.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Created lazily in connectDevice around bluetoothHandler; sendCommand decides what to do from
     * its state.
     */
    BluetoothConnector bluetoothManager;
    /**
     * Reconnect target for sendCommand. Each discovery round clears it, and while it is null on
     * the Bluetooth step showBluetoothDialog stays silent.
     */
    BluetoothDevice bluetoothDevice;
    /**
     * Built once and reused by showBluetoothDialog. Back, onDestroy and a call while stopped set
     * it to null, so the next show builds a new one.
     */
    NoticeDialog bluetoothDialog;
    private RippleBackground rippleBackground;
    private TextView descText;
    BoundProgressView progressView;
    int retryLimit = 6;
    boolean configured = false;
    /**
     * Number of discovery rounds started. startBluetoothDiscovery starts no more rounds once it
     * reaches 3, Retry on the Bluetooth step resets it, and addFamily sends it as BTimes.
     */
    int bluetoothRetryCount = 0;
    int pairCount = 0;
    /**
     * Counts every reply handled by onBluetoothResponse, blank ones included. Replies 1 to 24 that
     * fail cause a resend; a failure on reply 25 goes to reportPairFailure. Retry on the Bluetooth
     * or Wi-Fi step resets it to 0.
     */
    int attemptCount = 0;
    private BroadcastReceiver discoveryReceiver;
    /**
     * Created in initData and given to BluetoothConnector; sendCommand also posts its delayed
     * writes here.
     */
    private MainMessageHandler bluetoothHandler;
    /**
     * Read from the launching intent's "ssid" and "pwd" extras; initData finishes the activity
     * when either is blank. Both feed the Bluetooth Wi-Fi command and the Esptouch task.
     */
    private String ssid;
    private String password;

    //wifi connect
    private EsptouchRunnable wifiTask;
    IEsptouchListener esptouchListener = new EsptouchResultListener(this);
    /**
     * A new single-thread executor is made for each startWifiTask call; stopWifiTask shuts it down
     * and clears it.
     */
    private ExecutorService executorService;

    Subscription subscription;
    /**
     * Non-null only between startUdpServer and stopUdpServer, and that null check keeps a second
     * start from opening another socket.
     */
    UDPSocketServer udpServer;
    /**
     * seed is generated once in initData and sent both with DeviceIDGet and in the A6A0 family
     * requests; deviceId and deviceIp are parsed from Bluetooth replies.
     */
    String seed, deviceId, deviceIp;
    AMapLocation location;
    /**
     * Registered in initEvents and removed in onDestroy.
     */
    private LocationResultListener locationListener;

    /**
     * Set by the Go button; from then on showBluetoothDialog returns at once for this activity.
     */
    boolean userCancelled = false;
    /**
     * resumeRequested becomes true in onRtnSuccess, and from then on every onStart restarts the
     * UDP listener and the Esptouch task.
     */
    boolean sessionPending = false, resumeRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate because the static flag may still be true from an earlier
        // stopped instance.
        isStopped = false;
        super.onCreate(savedInstanceState);
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only queues BondedDevicesRunnable on the shared executor; the teardown below does
        // not wait for it.
        stopBluetoothWork();
        if (discoveryReceiver != null) {
            // Nulled after unregistering so that registerBluetoothReceiver, if called again, would
            // register a new receiver instead of skipping.
            unregisterReceiver(discoveryReceiver);
            discoveryReceiver = null;
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (bluetoothManager != null) {
            bluetoothManager.stop();
        }
        // Also removes this activity in case Retry on the login step registered it and onLocated
        // has not fired yet.
        LocationService.getInstance().removeListener(this);
        if (locationListener != null) {
            LocationService.getInstance().removeListener(locationListener);
            locationListener = null;
        }
        // The same non-forced teardown that onStop performs.
        stopUdpServer();
        stopWifiTask(false);
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
            bluetoothDialog = null;
        }
        VolleyHelper.cancelAllRequests(application, tag);
        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
            rippleBackground = null;
        }
        if (handler != null) {
            // Drops any pending message with code 12 before the reference is cleared;
            // reportPairFailure checks for null afterwards.
            handler.removeMessages(12);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Wi-Fi provisioning restarts only after onRtnSuccess. Before that, coming back from the
        // background restarts neither the UDP listener nor the Esptouch task.
        if (resumeRequested) {
            startUdpServer();
            startWifiTask();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is set first so that discovery rounds and dialogs triggered from now on are
        // suppressed; the socket and the Esptouch thread are then released.
        isStopped = true;
        stopUdpServer();
        stopWifiTask(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_BLUETOOTH:
                if (resultCode == RESULT_OK) {
                    AppLog.info("成功打开蓝牙");
                    // Bluetooth is now on: queue the bonded-device work, then register the
                    // receiver, which also starts the first discovery round.
                    stopBluetoothWork();
                    registerBluetoothReceiver();
                } else {
                    AppLog.info("无法打开蓝牙");
                    finish();
                }
                break;
        }
    }

    /**
     * A message is written only when the connector is in state 3. In any state other than 2 and 3
     * it is discarded and a reconnect to bluetoothDevice starts instead, so the caller must send
     * it again later. Empty messages are never written.
     */
    private void sendCommand(String msg) {
        // 状态 2 时不处理；状态 3 时发送指令；其余状态下重新连接设备
        if (bluetoothManager.getState() != 2) {
            if (bluetoothManager.getState() != 3) {
                if (bluetoothDevice == null) {
                    AppLog.info("请选择要连接的蓝牙设备");
                } else {
                    bluetoothManager.connect(bluetoothDevice, false);
                }
            } else if (msg.length() > 0) {
                // 只记录指令名，不记录 wifi 密码等参数
                int separator = msg.indexOf('@');
                // For example, "IPAddrGet" is logged whole, while the filled Wi-Fi command is
                // logged as "WiFiEntrySet" alone.
                AppLog.info("sendmsg = " + (separator < 0 ? msg : msg.substring(0, separator)));

                // SendBytesRunnable does the write 2000 ms later on bluetoothHandler, so two calls
                // inside that window queue two writes.
                bluetoothHandler.postDelayed(new SendBytesRunnable(this, msg), 2 * 1000);
            }
        }
    }

    /**
     * Registers an XMPP account over the default connection and blocks the calling thread. It
     * sends a SET registration IQ with the prefixed account and password, then waits up to the
     * Smack reply timeout for the reply with the same packet ID. It throws when no connected
     * connection exists or no reply arrives; an error reply, including a conflict for an existing
     * account, is only logged, so a normal return does not mean the account was created.
     */
    protected static void registerDevice(String account, String password) throws ConnectFailedException, IMRequestTimeoutException {
        String username = "ckrlvau_" + account;
        String pwd = "pa_" + password;
        XMPPConnection conn = XmppManager.getDefaultConnection();
        if (conn == null || !conn.isConnected()) {
            throw new ConnectFailedException();
        }
        Registration reg = new Registration();
        reg.setType(IQ.Type.SET);
        reg.setTo(conn.getServiceName());
        reg.setAttributes(new HashMap<String, String>());
        reg.getAttributes().put("username", username);
        reg.getAttributes().put("password", pwd);
        reg.getAttributes().put("android", "android_smart_air_regist");
        // packet filter，针对当前参数
        PacketFilter filter = new AndFilter(new PacketIDFilter(reg.getPacketID()), new PacketTypeFilter(IQ.class));
        // packet collector，并发送
        PacketCollector collector = conn.createPacketCollector(filter);
        conn.sendPacket(reg);
        // 等待回复，并检测结果
        IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        // The collector is cancelled right after the wait, whether or not a reply came, so it
        // stops gathering packets.
        collector.cancel();
        if (result == null) {
            throw new IMRequestTimeoutException("注册时请求超时");
        } else if (result.getType() == IQ.Type.ERROR) {
            if (result.getError().toString().equalsIgnoreCase("conflict(409)"))
                AppLog.info("注册设备失败 - 已经注册过");
            else
                AppLog.info("注册设备失败");
        } else if (result.getType() == IQ.Type.RESULT) {
            AppLog.info("注册设备成功");
        }
    }

    void finishBluetoothStep() {
        // Message 8 is sent at once and message 9 two seconds later to the activity handler.
        // Bluetooth is then turned off unless AppPreferences.isBluetoothOpen() returns true.
        handler.sendEmptyMessage(8);
        Message message = Message.obtain();
        message.what = 9;
        handler.sendMessageDelayed(message, 2000L);
        if (!AppPreferences.isBluetoothOpen()) {
            bluetoothAdapter.disable();
        }
    }

    void onBindFailed() {
        // Only the Esptouch task is stopped here; the UDP listener is left for onStop or
        // onDestroy.
        stopWifiTask(false);
        showMessage("绑定失败，请检查网络后重试");
        finish();
    }

    /** 创建家庭的请求失败 */
    void onNetworkError() {
        showToast(R.string.network_is_not_available);
    }

    /** 家庭已创建，开始配网：此后回到页面时恢复UDP监听和wifi配网 */
    void onRtnSuccess() {
        resumeRequested = true;
    }

    /** 已通过局域网拿到设备ID：配置完成，不再处理蓝牙回复 */
    void onDeviceIdReceived() {
        configured = true;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        showStep(STEP_LOG_IN);
    }

    /** 局域网已收到设备ID，UDP监听和wifi配网结束 */
    void onSubscriptionCompleted() {
        stopUdpServer();
        stopWifiTask(true);
    }

    /** 页面停止后取消的扫描，不再等待设备 */
    void onDiscoveryCancelled() {
        AppLog.info("ACTION_DISCOVERY_CANCELLED");
    }

    /**
     * Queues command A6A0 through Volley with the account, a family name built from the user name,
     * the coordinates, city, area, seed and discovery round count. RtnResponseListener handles the
     * answer and FinishOnErrorListener handles a failure.
     */
    void addFamily(String lng, String lat, String city, String area) {
        String familyName = SoftApplication.getUserInfo().user_name + "的家庭";
        String url = RequestHelper.getPyAppUrl();
        JSONObject request = RequestHelper.buildRequestJson(application, "A6A0", null);
        request.put("BTimes", Integer.valueOf(bluetoothRetryCount));
        request.put("userName", AppPreferences.getCurrentAccount());
        request.put("familyName", familyName);
        request.put("lng", lng);
        request.put("lat", lat);
        request.put("city", city);
        request.put("area", area);
        request.put("seed", seed);
        String body = request.toJSONString();
        RtnResponseListener listener = new RtnResponseListener(this);
        FinishOnErrorListener errorListener = new FinishOnErrorListener(this);
        JsonObjectRequest commandRequest = new JsonObjectRequest(url, body, listener, errorListener,
                Request.Priority.HIGH);
        // Volley grows the timeout by the backoff after a timeout, so this means 30 s for the
        // first try and 60 s for the single retry, about 90 s in the worst case before the error
        // listener runs.
        commandRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        VolleyHelper.addRequest(application, commandRequest, tag);
    }

    /**
     * Blocking version that also sends the MAC, device ID and device name straight through
     * NetworkClient. It throws on a blank response or on any RTN other than A6B0, so a normal
     * return means the server accepted the request.
     */
    void addFamilySync(String wifiMac, String devId, String devName, String familyName, String lng, String lat,
            String city, String area) throws Exception {
        JSONObject request = new JSONObject();
        request.put("CMD", "A6A0");
        request.put("wifiMAC", wifiMac);
        request.put("sender", SoftApplication.getUserInfo().user_id);
        request.put("IMGroup", "");
        request.put("BTimes", Integer.valueOf(bluetoothRetryCount));
        request.put("userName", SoftApplication.getUserInfo().user_name);
        request.put("devID", devId);
        request.put("devName", devName);
        request.put("familyName", familyName);
        request.put("lng", lng);
        request.put("lat", lat);
        request.put("city", city);
        request.put("area", area);
        request.put("seed", seed);
        String response = NetworkClient.sendRequest(request.toJSONString());
        if (TextUtil.isBlank(response)) {
            throw new Exception("未请求到数据");
        }
        if (!"A6B0".equals(((AddFamilyInfoResponse) new AddFamilyInfoParser().parse(response)).RTN)) {
            throw new Exception("创建家庭失败");
        }
    }

    /**
     * Every reply first stops the Esptouch task and the UDP listener, so once Bluetooth answers
     * the local network route is dropped. The usual path is: WiFiEntrySet with OK asks for the
     * device ID; a DeviceIDGet that carries an ID asks for the IP; an IPAddrGet with a usable
     * address finishes the step.
     */
    void onBluetoothResponse(String response) {
        stopWifiTask(false);
        stopUdpServer();
        attemptCount++;
        if (TextUtil.isBlank(response)) {
            // A blank reply still uses up one of the 25 attempts but sends nothing, so the
            // exchange waits for another reply.
            return;
        }
        if (response.startsWith("WiFiEntrySet")) {
            if (response.contains("OK")) {
                sendCommand(instructions[2] + "@seed:" + seed);
                return;
            }
            // Wi-Fi command not acknowledged: resend it, except on reply 25, which falls through
            // to reportPairFailure at the end.
            if (attemptCount != 25) {
                sendWifiCommand();
                return;
            }
        } else {
            if (response.startsWith("IPAddrGet")) {
                String[] parts = response.split("@");
                if (parts.length == 3) {
                    deviceIp = parts[1].trim().length() < 3 ? "" : parts[1].trim().substring(3);
                }
                // An empty value or the broadcast address is not usable, so the IP is requested
                // again until reply 25.
                if (TextUtil.isBlank(deviceIp) || "255.255.255.255".equals(deviceIp)) {
                    if (attemptCount != 25) {
                        sendCommand(instructions[1]);
                        return;
                    }
                    reportPairFailure();
                    return;
                }
            } else if (response.startsWith("DeviceIDGet")) {
                String[] parts = response.split("@");
                if (parts.length == 3) {
                    // The text after the first colon of the third field is taken, so "a@b@id:X1"
                    // gives "X1". The -1 limit keeps a trailing empty piece, so "id:" yields ""
                    // instead of an index error.
                    deviceId = parts[2].split(":", -1)[1];
                }
                if (TextUtil.isBlank(deviceId)) {
                    if (attemptCount != 25) {
                        sendCommand(instructions[2] + "@seed:" + seed);
                        return;
                    }
                    reportPairFailure();
                    return;
                }
                // With the ID known, the IP is requested next.
                sendCommand(instructions[1]);
                return;
            }
            // Reached for an IPAddrGet reply with a usable address and for any reply with an
            // unknown prefix; the step finishes only when both values are present.
            if (TextUtil.isNotBlank(deviceId) && TextUtil.isNotBlank(deviceIp)
                    && !"255.255.255.255".equals(deviceIp)) {
                configured = true;
                showStep(STEP_LOG_IN);
                // Without a network the view still shows the login step, but control falls through
                // to reportPairFailure.
                if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                    sessionPending = false;
                    uploadLocation(location);
                    return;
                }
            }
        }
        // Every path that has not returned ends here, including reply 25 for an unacknowledged
        // Wi-Fi command.
        reportPairFailure();
    }

    /**
     * forced goes to the task's cancel; onSubscriptionCompleted passes true and the other callers
     * pass false. shutdown does not interrupt a task that is already running, so only cancel stops
     * it.
     */
    final void stopWifiTask(boolean forced) {
        if (wifiTask != null) {
            wifiTask.cancel(forced);
        }
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it reads the BSSID of the access
     * point the phone is connected to and runs one Esptouch task on a new single-thread executor.
     */
    final void startWifiTask() {
        if (isFinishing()) {
            return;
        }
        String bssid = new EspWifiAdminSimple(this).getWifiConnectedBssid();

        executorService = Executors.newSingleThreadExecutor();
        wifiTask = new EsptouchRunnable(this, ssid, bssid, password, this);
        executorService.execute(wifiTask);
    }

    void showStep(int step) {
        // Values other than the four step constants leave the view unchanged.
        switch (step) {
            case STEP_CONNECT_BLUETOOTH:
                progressView.setStep(0);
                break;
            case STEP_WIFI:
                progressView.setStep(1);
                break;
            case STEP_LOG_IN:
                progressView.setStep(2);
                break;
            case STEP_PAIR:
                descText.setText(R.string.desc_two);
                progressView.setStep(3);
                break;
        }
    }

    /**
     * Registers the receiver and starts discovery only when an adapter exists and is already
     * enabled; otherwise it returns without doing anything.
     */
    final void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                registerBluetoothReceiver();
                return;
            }
        }
    }

    /**
     * The receiver is registered at most once until onDestroy unregisters it, but every call
     * starts a discovery round.
     */
    private void registerBluetoothReceiver() {
        if (discoveryReceiver == null) {
            discoveryReceiver = new BluetoothDiscoveryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            registerReceiver(discoveryReceiver, filter);
        }
        startBluetoothDiscovery();
    }

    /**
     * While stopped, a running scan is cancelled instead. Otherwise at most three rounds are
     * started: each clears the chosen device and pair count and increments bluetoothRetryCount, so
     * a fourth call, with the count at 3, does nothing. A scan already running is not restarted
     * but still counts as a round.
     */
    final void startBluetoothDiscovery() {
        if (isStopped) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            return;
        }

        if (bluetoothRetryCount < 3) {
            bluetoothDevice = null;
            pairCount = 0;
            bluetoothRetryCount++;
            if (!bluetoothAdapter.isDiscovering())
                bluetoothAdapter.startDiscovery();
        }
    }

    private void stopBluetoothWork() {
        // Runs BondedDevicesRunnable off the calling thread, so it may finish after this method
        // returns.
        ExecutorManager.getExecutor().execute(new BondedDevicesRunnable(this));
    }

    @Override
    public final void onLocated(AMapLocation location) {
        // One-shot: the listener is removed before uploading, so later fixes are ignored until
        // Retry on the login step registers it again.
        LocationService.getInstance().removeListener(this);

        uploadLocation(location);
    }

    void uploadLocation(AMapLocation location) {
        // Each call creates a new single-thread executor and runs ConnectRunnable with this
        // location on it.
        Executors.newSingleThreadExecutor().execute(new ConnectRunnable(this, location));
    }

    final void reportPairFailure() {
        // Posts message 10 to the activity handler. After onDestroy has cleared handler, the
        // failure is only logged.
        AppLog.info("pair failed in step " + progressView.getStep());
        if (handler != null) {
            handler.obtainMessage(10).sendToTarget();
        }
    }

    /**
     * Shows the failure dialog with the title and reason for the current step. Nothing is shown
     * after Go, while stopped (the cached dialog is dropped as well) or at the Bluetooth step
     * while no device has been found yet.
     */
    void showBluetoothDialog() {
        if (userCancelled) {
            return;
        }
        if (isStopped) {
            bluetoothDialog = null;
            return;
        }
        int currentStep = progressView.getStep();
        // 仍在查找蓝牙设备时不弹出提示
        if (currentStep == STEP_CONNECT_BLUETOOTH && bluetoothDevice == null) {
            return;
        }
        if (bluetoothDialog == null) {
            // Width is 437/540 of the screen width, for example 874 px on a 1080 px wide screen;
            // the dialog can be closed only through its buttons.
            int width = ScreenUtil.getScreenWidth(application) * 437 / 540;
            bluetoothDialog = new NoticeDialog(this, width, -1,
                    R.layout.dialog_bluetooth_notice,
                    R.style.LvDialog);
            bluetoothDialog.setCanceledOnTouchOutside(false);
            bluetoothDialog.setCancelable(false);
        }
        TextView titleText = (TextView) bluetoothDialog.findViewById(R.id.tv_title);
        TextView contentText = (TextView) bluetoothDialog.findViewById(R.id.tv_content);
        // All three buttons use this activity as listener; their ids are the cases of
        // onClickEvent.
        bluetoothDialog.findViewById(R.id.btn_retry).setOnClickListener(this);
        bluetoothDialog.findViewById(R.id.btn_back).setOnClickListener(this);
        bluetoothDialog.findViewById(R.id.btn_go).setOnClickListener(this);
        if (currentStep == STEP_CONNECT_BLUETOOTH) {
            titleText.setText(R.string.b_title_1);
            contentText.setText(R.string.b_reason_1);
        } else if (currentStep == STEP_WIFI) {
            titleText.setText(R.string.b_title_2);
            contentText.setText(R.string.b_reason_2);
        } else if (currentStep == STEP_LOG_IN) {
            titleText.setText(R.string.b_title_3);
            contentText.setText(R.string.b_reason_3);
        }
        bluetoothDialog.show();
    }

    void requestUserData() {
        Context applicationContext = getApplicationContext();
        String url = RequestHelper.getPyAppUrl();
        // Queues command A0A0 with the stored user ID under the same tag, so onDestroy cancels it.
        // It uses Volley's default retry policy, unlike addFamily.
        JSONObject request = RequestHelper.buildRequestJson(application, "A0A0", "");
        request.put("userID", AppPreferences.getUserId());
        String body = request.toJSONString();
        ResponseMatchListener listener = new ResponseMatchListener(this);
        SilentErrorListener errorListener = new SilentErrorListener(this);
        VolleyHelper.addRequest(applicationContext, new JsonObjectRequest(url, body, listener, errorListener), tag);
    }

    protected final void connectDevice(BluetoothDevice device) {
        // The connector is created on first use around bluetoothHandler, which initData must
        // already have created; later calls reuse it.
        if (bluetoothManager == null) {
            bluetoothManager = new BluetoothConnector(bluetoothHandler);
        }
        bluetoothManager.connect(device, false);
    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_bluetooth);
    }

    @Override
    public final void initData() {
        sessionPending = false;
        // A new seed for every run, made before the blank-credentials check.
        seed = RequestHelper.randomSeed();

        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("pwd");

        if (TextUtil.isBlank(ssid) || TextUtil.isBlank(password)) {
            ToastHelper.showCenteredToast(getApplicationContext(), "请重新选择wifi");
            finish();
            return;
        }

        String serip = AppPreferences.getSerip();
        String serport = AppPreferences.getSerport();
        RequestHelper.isLegacyMode();

        // Fills the template with ssid, password, server IP and port; ssid "home" and pin "1234"
        // give "WiFiEntrySet@ssid:home@pin:1234@svrIP:…". Writing it back into index 0 is what
        // makes sendWifiCommand send the filled command, and the array belongs to this instance.
        String command = String.format(instructions[0], ssid, password, serip, serport);
        instructions[0] = command;

        bluetoothHandler = new MainMessageHandler(this);
        // Both handlers are created only after the early exit, so a wizard with blank credentials
        // never gets them.
        handler = new com.brameria.smartaircondition.guide.activity.GuideMessageHandler(this);
    }

    @Override
    public final void initListeners() {
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        // The animation stops in onDestroy.
        rippleBackground.startRippleAnimation();

        descText = (TextView) findViewById(R.id.tv_desc);
        progressView = (BoundProgressView) findViewById(R.id.bottom_bpv);
    }

    @Override
    public final void initEvents() {
        // The wizard starts on the Bluetooth step.
        progressView.setStep(STEP_CONNECT_BLUETOOTH);
        descText.setText(R.string.desc_one);
        locationListener = new LocationResultListener(this);
        LocationService.getInstance().addListener(locationListener);
    }

    /**
     * Opens UDPSocketServer on port 7788 and subscribes UdpListenOnSubscribe on an IO thread, with
     * results delivered on the main thread to CompletionSubscriber. Calls are no-ops until
     * stopUdpServer clears udpServer, and nothing starts while the activity is finishing.
     */
    public final void startUdpServer() {
        if (isFinishing()) {
            return;
        }
        if (udpServer == null) {
            udpServer = new UDPSocketServer(7788, -1, getApplicationContext());
            subscription = Observable.create(new UdpListenOnSubscribe(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletionSubscriber(this));
        }
    }

    public final void stopUdpServer() {
        if (udpServer != null) {
            // The socket is interrupted before unsubscribing. Both fields are then nulled so the
            // next start opens fresh ones.
            udpServer.interrupt();
            udpServer = null;
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    public final void sendWifiCommand() {
        // Sends the filled Wi-Fi command only if initData has already replaced the template.
        sendCommand(instructions[0]);
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClickEvent(View v) {

        // Go hides the dialog for good, Retry restarts the current step and Back leaves the
        // wizard.
        switch (v.getId()) {

            case R.id.btn_go:
                // The dialog object is kept and only dismissed, but userCancelled stops it from
                // ever showing again.
                userCancelled = true;
                if (bluetoothDialog != null)
                    bluetoothDialog.dismiss();
                break;
            case R.id.btn_retry:
                int currentStep = progressView.getStep();
                if (currentStep == STEP_CONNECT_BLUETOOTH) {
                    // Clearing all counters gives three new discovery rounds and a new budget of
                    // 25 replies.
                    bluetoothRetryCount = 0;
                    pairCount = 0;
                    attemptCount = 0;
                    initBluetooth();
                    showStep(STEP_CONNECT_BLUETOOTH);
                } else if (currentStep == STEP_WIFI) {
                    // The Wi-Fi command is resent with a new 25-reply budget.
                    attemptCount = 0;
                    sendWifiCommand();
                    showStep(STEP_WIFI);
                } else if (currentStep == STEP_LOG_IN) {
                    showStep(STEP_LOG_IN);
                    // Waits for a new location fix; onLocated removes the listener and uploads.
                    LocationService.getInstance().addListener(this);
                }

                if (bluetoothDialog != null) {
                    bluetoothDialog.dismiss();
                }

                break;

            case R.id.btn_back:
                if (bluetoothDialog != null) {
                    bluetoothDialog.dismiss();
                    bluetoothDialog = null;
                }
                // Hands the original intent back with RESULT_CANCELED.
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;

        }
    }

}
