/*
 * Drives a chat-style control screen for one device: it loads the device record from the intent,
 * shows the control panel that matches the device's big type (or the generic panel once a GENE
 * panel config has been applied), and turns button taps, typed text and voice results into chat
 * bubbles plus HTTP command requests. initEvents relies on friendInfo, deviceType and the command
 * arrays that initData sets, and on the views that initView binds. Air-conditioner state lives in
 * paired code and name fields (modeCode/modeName, tempCode/tempLabel, windSpeedCode/windSpeedName,
 * windOptionCode/windOptionName); applyLastCmd seeds them from the stored last command, and every
 * menu tap rewrites one pair before it rebuilds the six-character instruction. The sending flag,
 * pendingInst and the handler message codes let only one command be in flight at a time.
 * onDeviceEvent takes device events that update status, panel type and binding, and onPushMessage
 * handles pushed server replies.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.LvBKV;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.bean.InfraConfig;
import com.brameria.smartaircondition.bean.InfraConfigParser;
import com.brameria.smartaircondition.bean.InfraConfigResponse;
import com.brameria.smartaircondition.chat.adapter.ChatMsgAdapter;
import com.brameria.smartaircondition.chat.control.CommonControllerPanel;
import com.brameria.smartaircondition.chat.control.KGKJControllerPanel;
import com.brameria.smartaircondition.chat.control.KGTVControllerPanel;
import com.brameria.smartaircondition.chat.deviceface.DeviceFaceRelativeLayout;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.framework.activity.SubDeviceStatuesActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.network.request.InfraConfigRequest;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.speech.VoiceCommandCallback;
import com.brameria.smartaircondition.speech.VoiceRecognizer;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.TopWindowService;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.widget.SwipeBackLayout;
import com.brameria.smartaircondition.widget.SwipeListener;
import com.brameria.smartaircondition.widget.dialog.LvDcaDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jivesoftware.smack.packet.Message.Type;

/**
 * 智能插座聊天页面
 * 
 * @ClassName: ChatDeviceActivity
 * 
 */
public class ChatDeviceActivity extends SubDeviceStatuesActivity implements
		View.OnTouchListener, VoiceCommandCallback, SwipeListener {
	
	/**
	 * Static but weak, so the field does not keep a finished screen in memory; initView points it
	 * at the current instance.
	 */
	private static WeakReference<Activity> activityRef;
	
	@Bind(R.id.ivShadow) ImageView ivShadow;
	@Bind(R.id.rootView) SwipeBackLayout rootView;
	
	/**
	 * 聊天窗口控件
	 */
	@Bind(R.id.listview) ListView mListView;
	@Bind(R.id.btn_send) Button mBtnSend;
	@Bind(R.id.et_sendmessage) EditText mEditTextContent2;
	/** 顶部更多控件*/
	@Bind(R.id.iv_common_more) ImageView iv_common_more;
	@Bind(R.id.ll_common_more) View ll_common_more;
	
	/**
	 * 通用控制面板
	 */
	@Bind(R.id.common_controller_panel) CommonControllerPanel mCommonControllerPanel;

	/**
	 * The four panels rl_kg, rl_kghw, rl_kgkj and rl_kgtv are shown one at a time; refreshDeviceUi
	 * hides all of them and then shows the one chosen by panelType or bigType.
	 */
	@Bind(R.id.in_kg) RelativeLayout rl_kg;
	@Bind(R.id.in_kghw) RelativeLayout rl_kghw;
	@Bind(R.id.in_kgkj) KGKJControllerPanel rl_kgkj;
	@Bind(R.id.in_kgtv) KGTVControllerPanel rl_kgtv;
	
	@Bind(R.id.FaceRelativeLayout) DeviceFaceRelativeLayout facerelativelayout;

	@Bind(R.id.image_switch) ImageView chatdevice_onoff_iv;
	@Bind(R.id.chatdevice_profiles_linear) LinearLayout chatdevice_profiles_linear;
	
	@Bind(R.id.rl_weather) RelativeLayout rl_weather;
	@Bind(R.id.iv_weather) ImageView iv_weather;
	
	/** 智能插座名字*/
	@Bind(R.id.tv_device_name1) TextView tv_device_name1;
	@Bind(R.id.tv_device_name_kgkj) TextView tv_device_name_kgkj;
	/** 智能插座logo图标*/
	@Bind(R.id.image_device_name1) ImageView image_device_name1;
	/** 智能插座开 关按钮*/
	@Bind(R.id.image_switch1) ImageView chatdevice_onoff_iv1;
	@Bind(R.id.chatdevice_profiles_linear1) LinearLayout chatdevice_profiles_linear1;
	@Bind(R.id.tv_up) TextView tv_up;
	@Bind(R.id.tv_switch_on1) TextView tv_switch_on1;
	@Bind(R.id.tv_switch_on) TextView tv_switch_on;
	
	@Bind(R.id.chatdevice_profiles_linear_kgkj) LinearLayout chatdevice_profiles_linear_kgkj;
	@Bind(R.id.chatdevice_profiles_linear_kgtv) LinearLayout chatdevice_profiles_linear_kgtv;
	@Bind(R.id.rl_container) RelativeLayout rl_container;
	@Bind(R.id.iv_hat_bg) ImageView iv_hat_bg;
	
	/**
	 * Replaced on every initPopupWindow call, so the menu-item handlers dismiss whichever popup
	 * was opened last.
	 */
	private PopupWindow popupWindow;
	private LayoutInflater layoutInflater;
	/** 弹出菜单的控制按钮 */
	private ImageView image_moshi, image_windspeed, image_windoption;
	private TextView tv_moshi, tv_temp, tv_windspeed, tv_windoption;

	private VoiceRecognizer voiceManager;

	private View popupView;
	
	/**
	 * Stays null until applyInfraConfig runs; while it is null the temperature buttons use the 16
	 * to 32 range and the temperature menu is not restricted by mode.
	 */
	private InfraConfig infraConfig;
	
	/**
	 * Set by setPendingInst, replayed through onPushMessage and cleared when event 4357 arrives
	 * for this device, or cleared by clearPending after the 12-second timeout.
	 */
	String pendingInst;
	/**
	 * Holds "GENE" only after a GENE panel config has been applied; event 4355 resets it to null
	 * so the big type decides the panel again.
	 */
	String panelType;
	private Drawable blankDrawable;

	ChatMsgAdapter chatAdapter;
	String friendNickname;
	private String jid;
	private String deviceName;
	/**
	 * Filled from application.getCurrentUserId(); "1" and "2" pick the command set in
	 * initCmdLabels, sendMessage and the power buttons, and any other value leaves those branches
	 * unused.
	 */
	private String deviceType = "";
	// 指令名称及对应的指令值
	private String[] cmdLabels, commandValues;
	private String logTag = ChatDeviceActivity.class.getSimpleName();
	/**
	 * Set once event 4356 reports this device as bound by someone else; back then returns devId
	 * with RESULT_OK instead of a plain finish.
	 */
	private boolean deviceUnbound = false;
	NoticeDialog upgradeDialog;
	/**
	 * The same list object is handed to the adapter, so appending here and calling
	 * notifyDataSetChanged is enough to show a new bubble.
	 */
	List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	/**
	 * "A004" means the switch is shown as on and "A003" as off, as set by updatePowerUi and
	 * applyLastCmd; the power taps send an off command only when this is "A004".
	 */
	private String powerCode = "A003";
	/**
	 * Integer degrees that the +/- buttons step; the default 24 goes with tempCode "08", the same
	 * pair the hard-coded on command "100800" and its text 24度 use.
	 */
	private int targetTemp = 24;
	/**
	 * Joined after a leading power digit into the six-character instruction: power, mode,
	 * two-digit temperature, wind speed, wind direction; with these defaults "1"+"0"+"08"+"0"+"0"
	 * gives "100800".
	 */
	String modeCode = "0", tempCode = "08", windSpeedCode = "0", windOptionCode = "0";
	/**
	 * Display names kept in step with the codes above; they form the bubble text
	 * "开_mode_temp_speed_direction".
	 */
	String modeName = "自动", tempLabel = "24", windSpeedName = "自动风速", windOptionName = "自动风向";
	
	String myId;
	FriendInfo friendInfo;
	String friendId;
	List<FamilyInfoDevice> familyDevices;
	List<FamilyInfoDevice> otherDevices;
	
	/**
	 * fetchHistory starts a LoadHistoryTask only while this is false, and sets it to true when it
	 * does.
	 */
	boolean cmdFetchRunning = false;
	boolean scrollable = false;
	/**
	 * Set by sendCommandRequest; while it is true, further commands and sendTextMessage bubbles
	 * are dropped. resetSending, clearPending and event 4357 set it back to false.
	 */
	boolean sending;
	/**
	 * Handler message code that onPushMessage sends when the reply is AEB0 or AEB4; the power
	 * buttons pass 8208 or 8201, other callers -1.
	 */
	private int pendingMsgWhat;
	/**
	 * A 4358 event for this device shows a dialog only while this field is null, so only one is
	 * opened here.
	 */
	private LvDcaDialog dcaDialog;
	/**
	 * Records the last instruction sent, or the action id when the instruction is blank; event
	 * 4357 overwrites it with the reported instructions.
	 */
	String deviceStatus;

	/**
	 * Request code for SetDeviceActivity; onActivityResult finishes this screen when that result
	 * carries data.
	 */
	private static final int REQUEST_STARTCHAT = 8193;

	/** 非UI初始化 */
	@Override
	public final void initData() {
		// Shared recognizer instance; its callback is attached later in initEvents, so results
		// arrive only after that.
		voiceManager = VoiceRecognizer.getInstance();
		voiceManager.init(this);

		blankDrawable = getResources().getDrawable(R.drawable.blank_drawable);
		// The application-wide current id decides between the one-command ("1") and five-part
		// ("2") device command sets.
		deviceType = application.getCurrentUserId();
		myId = application.getUserName();

		// 获取页面传值
		friendInfo = getIntent().getParcelableExtra("FriendInfo");
		// A FriendInfo parcel wins; otherwise the FRIENDID extra is stripped of its domain and
		// looked up in the database, and the screen finishes, skipping the rest of initData, when
		// no record exists.
		if (friendInfo != null) {
			friendId = friendInfo.friendId;
		} else {
			jid = getIntent().getStringExtra("FRIENDID");
			friendId = RequestHelper.stripDomain(jid);
			friendInfo = ChatDatabaseHelper.loadDeviceInfo(database, myId,
					friendId);
			if (friendInfo == null) {
				finish();
				return;
			}
		}
		// The jid is rebuilt from the device id and the configured IM host, so later jid.contains
		// checks match on device id; for a device id "abc" it reads "ckrlvau_abc@" followed by the
		// host.
		jid = "ckrlvau" + "_" + friendInfo.friendId + "@" + AppPreferences.getInstance().getImip();
		// deviceName holds devType, not the nickname; it is what the panel title and the settings
		// and timing screens receive.
		deviceName = friendInfo.getDevType();
		
		// Only a non-blank nickname is kept; otherwise friendNickname stays null and is passed as
		// null "fname" to the settings screen.
		if (TextUtil.isNotBlank(friendInfo.getNickname())) {
			friendNickname = friendInfo.getNickname();// 昵称
		}

		// ---- 获取该用户已绑定设备的信息
		familyDevices = new ArrayList<FamilyInfoDevice>();
		// Reloads the current user's bound devices from the database, replacing the empty list
		// created just above.
		familyDevices = ChatDatabaseHelper.loadFamilyDevices(database,
				AppPreferences.getInstance().getUserId());

		// ---- 指令数组初始化 ----
		initCmdLabels();
	}

	/** UI初始化 */
	@Override
	public final void initView() {
		// Views are bound only after the layout is set, since binding looks them up in the content
		// view.
		setContentView(R.layout.layout_chat_device);
		activityRef = new WeakReference<Activity>(this);
		ButterKnife.bind(this);
	}

	/** 为UI对象注册监听器或设置适配器 */
	@Override
	public final void initListeners() {

		// Enables swipe-to-go-back from the left edge; onSwipeProgress fades the shadow as the
		// drag moves.
		rootView.addSwipeListener(this);
		rootView.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
		// The title is the nickname, or the name when the nickname is blank.
		if (friendInfo != null) {
			setTitle2(TextUtil.isBlank(friendInfo.nickname) ? friendInfo.name
					: friendInfo.nickname);
		}
		mBtnSend.setOnClickListener(this);
		iv_common_more.setVisibility(View.VISIBLE);
		ll_common_more.setOnClickListener(this);
		// Panel heights scale with the screen: the three infrared panels get 9/40 of the height,
		// e.g. 1920 px high gives 1920*9/40 = 432 px.
		int w = ScreenUtil.getScreenWidth(application);
		int h = ScreenUtil.getScreenHeight(application);
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(w, h*9/40);
		rl_kghw.setLayoutParams(parms);
		rl_kgtv.setLayoutParams(parms);
		rl_kgkj.setLayoutParams(parms);
		// 使插座通用窗口大小变化
		LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(w, h*1/5);
		rl_kg.setLayoutParams(parms1);

		// These views have no bound fields, so they are looked up by id and registered with this
		// activity; onClickEvent switches on their ids.
		findViewById(R.id.chatdevice_onoff_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_mode_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_temp_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_windspeed_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_windoption_linear).setOnClickListener(this);
		findViewById(R.id.chatdevice_timing_linear).setOnClickListener(this);
		// 智能插座
		chatdevice_profiles_linear.setOnClickListener(this);
		chatdevice_profiles_linear_kgkj.setOnClickListener(this);
		chatdevice_profiles_linear_kgtv.setOnClickListener(this);
		findViewById(R.id.ll_middle).setOnClickListener(this);
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		findViewById(R.id.ll_middle_kgkj).setOnClickListener(this);
		findViewById(R.id.ll_middle_kgtv).setOnClickListener(this);
		findViewById(R.id.chatdevice_onoff_linear1).setOnClickListener(this);
		findViewById(R.id.ll_middle1).setOnClickListener(this);
		findViewById(R.id.chatdevice_timing_linear1).setOnClickListener(this);
		chatdevice_profiles_linear1.setOnClickListener(this);

		// 初始化表情栏
		facerelativelayout.setInputCallback(new DeviceChatInputCallbackImpl(
				this));

		// Built from the application context and reused to inflate each popup menu.
		layoutInflater = LayoutInflater.from(getApplicationContext());
		//弹出菜单 控制按钮
		//模式
		image_moshi = (ImageView) findViewById(R.id.image_moshi);
		tv_moshi = (TextView) findViewById(R.id.tv_moshi);
		//温度
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		// Shows the starting temperature, e.g. "24℃"; applyLastCmd may replace it.
		tv_temp.setText(String.format("%s℃", targetTemp));
		//风速
		image_windspeed = (ImageView) findViewById(R.id.image_windspeed);
		tv_windspeed = (TextView) findViewById(R.id.tv_windspeed);
		//风向
		image_windoption = (ImageView) findViewById(R.id.image_windoption);
		tv_windoption = (TextView) findViewById(R.id.tv_windoption);

		// Starts speech input; onRecognized receives the text.
		findViewById(R.id.btn_voice).setOnClickListener(this);
	}

	/**
	 * 逻辑业务处理
	 */
	@Override
	public final void initEvents() {
		// The handler is created here, so sendCommandRequest, addMessage and setPendingInst must
		// not run before initEvents.
		handler = new ChatDeviceHandler(this);

		voiceManager.setCallback(this);

		// panelType is still null at this point, so the panel is chosen from friendInfo.bigType
		// alone.
		refreshDeviceUi();
		rl_kgkj.setListener(new DeviceCommandListener(this));
		rl_kgtv.setListener(new DeviceCommandRelay(this));

		// The adapter gets devType as owner id, bigType as mine id and devStatusID as device type;
		// the "A002" checks below and in openHistory read that device type back.
		chatAdapter = new ChatMsgAdapter(this, myId);
		chatAdapter.setOwnerId(friendInfo.devType);
		chatAdapter.setMineId(friendInfo.bigType);
		
		chatAdapter.setMessages(messages);
		chatAdapter.setDeviceType(friendInfo.devStatusID);

		mListView.setAdapter(chatAdapter);
		chatAdapter.notifyDataSetChanged();
		mListView.setOnTouchListener(this);

		// Each listener is built around this activity so that adapter taps reach the screen's
		// dialogs and helpers.
		chatAdapter.setAvatarClickListener(new ChatSelectionListener(this));

		chatAdapter.setPathClickListener(new WebLinkOpener(this));
		
		mListView.setOnScrollListener(new ChatScrollListener(this));
		chatAdapter.setMessageLongClickListener(new ChatMessageSendListener(
				this));

		chatAdapter.setSubTypeClickListener(new DeviceIconClickListener(this));
		
		// onLocated removes this listener after the first fix, so only one location report is
		// sent.
		LocationService.getInstance().addListener((LocationCallback) this);

		// Runs after the views are bound, since it writes mode, temperature and wind views.
		applyLastCmd();
		
		fetchHistory();
		
		// The chat service may not be bound yet; then no listener is attached here and incoming
		// messages are not routed to this screen.
		ChatBinder chatBean = ChatServiceConnector.getInstance()
				.getService();
		if (chatBean != null) {
			chatBean.setMessageListener(new ChatMessageReceiver(
					this));
		}
		
		// 根据插座状态设置背景
		if ("A002".equals(chatAdapter.getDeviceType())) {
			chatdevice_profiles_linear1.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
			chatdevice_profiles_linear.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
			chatdevice_profiles_linear_kgkj.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
			chatdevice_profiles_linear_kgtv.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
		}
		
		// Moves the weather strip up by its own 60 dp so that it starts out of sight.
		int iWeatherHeight = ScreenUtil.dpToPx(getApplicationContext(), 60.0F);
		rl_weather.setTranslationY(-iWeatherHeight);
		
		// 获取设备天气信息
		String url = RequestHelper.getPyAppUrl();
		JSONObject obj = RequestHelper.buildRequestJson(application, "A9A0", friendId);
		obj.put("get", "weather");
		obj.put("area", "");
		obj.put("city", "");
		String body = obj.toJSONString();
		WeatherResponseListener listener = new WeatherResponseListener(this);
		WeatherErrorListener error = new WeatherErrorListener(this);
		JsonObjectRequest weatherRequest = new JsonObjectRequest(url, body, listener, error);	
		weatherRequest.setDescription("获取设备天气信息");
		VolleyHelper.addRequest(application,
				weatherRequest, logTag);
		
		// 检查硬件版本
		url = RequestHelper.getPyAppUrl();
		body = RequestHelper.buildRequestJson(application, "AWA0", friendId).toJSONString();
		AckResponseListener ackListener = new AckResponseListener(this);
		JsonObjectRequest hardware = new JsonObjectRequest(url, body, ackListener, null);
		hardware.setDescription("检查硬件版本");
		VolleyHelper.addRequest(application, hardware, logTag);
		
		// 查询控制面板配置
		FamilyInfoDevice device = ChatDatabaseHelper.loadFamilyDevice(database, AppPreferences.getUserId(), friendId);
		if (device != null) {

			url = RequestHelper.getPyAppUrl();
			JSONObject obj2 = RequestHelper.buildRequestJson(application, "A9A0", friendId);
			obj2.put("get", "infraTypeConfig");
			obj2.put("infraName", (device.infraName == null) ? "" : device.infraName);
			body = obj2.toJSONString();
			InfraConfigListener listener2 = new InfraConfigListener(this);
			NoOpErrorListener error2 = new NoOpErrorListener(this);
			InfraConfigRequest infraRequest = new InfraConfigRequest(url, body, listener2, error2);
			
			// 设置缓存参数
			infraRequest.setDescription("控制面板查询");
			// Marked cacheable with setShouldCache and given a cache time of 60 * 5 before it is
			// queued.
			infraRequest.setCacheTime(60 * 5);
			infraRequest.setShouldCache(true);
			VolleyHelper.addRequest(getApplicationContext(), infraRequest, logTag);
		}
	}
	
	/** 显示固件升级提示框 */
	void showUpgradeDialog() {
		// The dialog spans 6/7 of the screen width, e.g. 1080 * 6 / 7 = 925 px with integer
		// division.
		int width = ScreenUtil.getScreenWidth(application) * 6 / 7;
		upgradeDialog = new NoticeDialog(this, width, (byte) 0);
		// Outside taps do not close it, so it ends through tv_yes or tv_false, which onClickEvent
		// handles.
		upgradeDialog.setCanceledOnTouchOutside(false);
		((TextView) upgradeDialog.findViewById(R.id.tv_content))
				.setText("有新的固件可以升级啦");
		TextView tvYes = (TextView) upgradeDialog.findViewById(R.id.tv_yes);
		tvYes.setOnClickListener(this);
		tvYes.setText("升级");
		TextView tvFalse = (TextView) upgradeDialog.findViewById(R.id.tv_false);
		tvFalse.setOnClickListener(this);
		tvFalse.setText("取消");
		upgradeDialog.show();
	}
	
	void openFriendDetail(String friendId) {
		Intent intent = new Intent(this, FriendDetailActivity.class);
		intent.putExtra("friendId", friendId);
		startActivity(intent);
	}
	
	/** 发送失败消息的重发菜单 */
	void showResendDialog(String title, ChatMsgEntity entity) {
		// The single option is handled by DeviceMessageOptionsDialogListener together with the
		// failed entity.
		String[] items = { "重发消息" };
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(items, new DeviceMessageOptionsDialogListener(this, entity)).create().show();
	}
	
	/** 消息的复制、删除菜单 */
	void showMessageMenu(String title, ChatMsgEntity entity, List list) {
		// Item order matters: DeviceMessageMenuDialogListener receives the tapped index for copy,
		// delete one or delete all.
		String[] items = { "复制本条消息", "删除本条消息", "删除全部消息" };
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(items, new DeviceMessageMenuDialogListener(this, entity, list)).create().show();
	}
	
	/** 消息的删除菜单 */
	void showDeleteMenu(String title, ChatMsgEntity entity, List list) {
		String[] items = { "删除本条消息", "删除全部消息" };
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(items, new DeviceMessageDeleteDialogListener(this, entity, list)).create().show();
	}
	
	/** 对路径的最后一段进行URL编码，少于两段时返回空串 */
	static String encodeLastPathSegment(String path) throws UnsupportedEncodingException {
		String[] parts = path.split("/");
		String result;
		if (parts.length < 2) {
			result = "";
		} else {
			parts[parts.length - 1] = URLEncoder.encode(parts[parts.length - 1], "UTF-8");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < parts.length; i++) {
				if (i > 0) {
					builder.append("/");
				}
				builder.append(parts[i]);
			}
			result = builder.toString();
		}
		return result;
	}
	
	/**
	 * Hides the controller area and lets the chat list fill the space with the default background
	 * and no padding.
	 */
	void hideControllerContainer() {
		rl_container.setVisibility(View.GONE);
		mListView.setBackgroundResource(R.drawable.chat_bg_default);
		mListView.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Hides every panel and then shows exactly one; a GENE panelType wins over any bigType, and an
	 * unknown bigType leaves all panels hidden and only logs.
	 */
	final void refreshDeviceUi() {
		tv_device_name1.setText(deviceName);
		tv_device_name_kgkj.setText(deviceName);
		SoftApplication application = this.application;
		String bigType = friendInfo.bigType;
		
		// The device icon is looked up by the fixed resource name "A003" for every device type.
		int resourceId = ResourceUtil.getResourceId(application, "A003");
		image_device_name1.setBackgroundResource(resourceId);

		rl_kg.setVisibility(View.GONE);
		rl_kghw.setVisibility(View.GONE);
		rl_kgkj.setVisibility(View.GONE);
		rl_kgtv.setVisibility(View.GONE);
		mCommonControllerPanel.setVisibility(View.GONE);
		
		if (panelType != null && "GENE".equals(panelType)) {
			mCommonControllerPanel.setVisibility(View.VISIBLE);
		} else if ("KG".equals(friendInfo.bigType)) {
			rl_kg.setVisibility(View.VISIBLE);
		} else if ("KGHW".equals(friendInfo.bigType)) {
			rl_kghw.setVisibility(View.VISIBLE);
			powerCode = "A003";
		} else if ("KGKJ".equals(friendInfo.bigType)) {
			rl_kgkj.setVisibility(View.VISIBLE);
		} else if ("KGTV".equals(friendInfo.bigType)) {
			rl_kgtv.setVisibility(View.VISIBLE);
		} else {
			AppLog.infoWithTag(ChatDeviceActivity.class, "无法识别的设备类型");
		}
	}
	
	/**
	 * Opens device settings for a result; the last two arguments are empty strings.
	 */
	final void openSetDevice() {
		startActivityForResult(
				SetDeviceActivity.createIntent(friendInfo.friendId,
						friendInfo.bigType, friendInfo.devType, "", ""),
				REQUEST_STARTCHAT);
	}
	
	/**
	 * synchronized so that two callers cannot both pass the sending check. With no network it
	 * shows a toast and returns before setting sending, so nothing is blocked.
	 */
	private synchronized void sendCommandRequest(String actionId, String inst, int msgWhat) {
		if (!NetUtil.isConnected(application)) {
			ToastHelper.showToast(application,
					R.string.network_is_not_available);
			return;
		}
		// A command is already in flight; this one is dropped without notice.
		if (sending) {
			return;
		}
		sending = true;

		pendingMsgWhat = msgWhat;

		if (TextUtil.isNotBlank(inst)) {
			deviceStatus = inst;
		} else {
			deviceStatus = actionId;
		}
		// Message 8210 with true is posted before the request is queued.
		handler.obtainMessage(8210, Boolean.valueOf(true))
				.sendToTarget();
		String[] params = { actionId, inst };

		String url = RequestHelper.getPyAppUrl();
		JSONObject jsonBody = RequestHelper.buildRequestJson(application,
				"AEA0", friendInfo.friendId);
		jsonBody.put("duration", "");
		// A null action id, as sendMessage passes for deviceType "2", is sent as actionID "6"
		// together with the full instruction.
		if (params[0] == null) {
			jsonBody.put("actionID", "6");
		} else {
			jsonBody.put("actionID", params[0]);
		}
		jsonBody.put("inst", params[1]);
		jsonBody.put("exeTime", "");
		String body = jsonBody.toJSONString();
		
		DeviceStatusListener listener = new DeviceStatusListener(this);
		DeviceErrorListener error = new DeviceErrorListener(this);
		
		JsonObjectRequest request = new JsonObjectRequest(url, body, listener, error, Request.Priority.HIGH);
		// Volley's DefaultRetryPolicy with a 1500 ms timeout, 2 retries and a backoff multiplier
		// of 1, i.e. up to three attempts of 1500 ms each.
		request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1F));
		VolleyHelper.addRequest(getApplicationContext(), request, logTag);
	}

	/**
	 * The send runs on the shared executor, off the UI thread.
	 */
	void runSendTask(String msg, String devId, String changePower) {
		ExecutorManager.getExecutor().execute(
				new DeviceActionSender(this, devId,
						msg, changePower));
	}
	
	/**
	 * Builds a bubble for the device side (comMsg true) and hands it to the handler instead of
	 * adding it directly; because msg type is set to "0" just before, the code chosen below is
	 * 8214.
	 */
	void addMessage(String text, String filePath, boolean saveToDb) {
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(RequestHelper.getCurrentTime());
		entity.setComMsg(true);
		entity.setText(text);
		entity.setSendCompleted(true);
		entity.setMsgType("0");
		entity.setMineOpenFireId(myId);
		entity.setFid(friendId);
		entity.setNativePath(filePath);

		Message message = handler.obtainMessage();
		int type = Integer.parseInt(entity.getMsgType());
		if (type == 0) {
			message.what = 8214;
		} else if (type == 1) {
			message.what = 8216;
		} else if (type == 2) {
			message.what = 8215;
		} else {
			message.what = 8217;
		}
		message.obj = entity;
		message.sendToTarget();

		// When saved, the text goes into a different column than in sendTextMessage and the flag
		// is "1" instead of "0"; the new row id is then written onto the last adapter message.
		if (saveToDb) {
			int lastId = dbHelper.insertChatRecord(
					database, myId, friendId, "0",
					entity.getDate(), "", text, "1", filePath,
					System.currentTimeMillis() + "", "");
			updateLastMsgId(lastId);
			ChatDatabaseHelper.markFriendSended(database,
					myId, friendId);
			ChatDatabaseHelper.updateFriendLastChatTime(
					database, myId, friendId);
		}
	}
	
	/**
	 * Text-only form of addMessage with an empty file path.
	 */
	private void addTextMessage(String text, boolean saveToDb) {
		addMessage(text, "", saveToDb);
	}
	
	/**
	 * Tags the newest adapter message with the database row id; it does nothing while the list is
	 * empty.
	 */
	private void updateLastMsgId(int lastId) {
		if (chatAdapter.getCount() != 0) {
			ChatMsgEntity entity = (ChatMsgEntity) chatAdapter.getMessages().get(
					chatAdapter.getCount() - 1);
			entity.setMsgId(lastId);
		}
	}
	
	/**
	 * Only one history load is started while cmdFetchRunning is true.
	 */
	final void fetchHistory() {
		if (!cmdFetchRunning) {
			cmdFetchRunning = true;
			ExecutorManager.getExecutor().execute(
					new LoadHistoryTask(this));
		}
	}
	
	/**
	 * Unregisters first so further fixes do not send again, then posts A8A0 with coordinates, city
	 * and district and no device id.
	 */
	@Override
	public final void onLocated(AMapLocation location) {
		// 停止定位
		LocationService.getInstance().removeListener(this);
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		String city = location.getCity();
		String area = location.getDistrict();
		
		String url = RequestHelper.getPyAppUrl();
		JSONObject jsonBody = RequestHelper.buildRequestJson(application,
				"A8A0", null);
		jsonBody.put("lng", Double.valueOf(lng));
		jsonBody.put("lat", Double.valueOf(lat));
		jsonBody.put("city", city);
		jsonBody.put("area", area);
		String body = jsonBody.toJSONString();

		EmptyResponseListener listener = new EmptyResponseListener(this);
		JsonObjectRequest request = new JsonObjectRequest(url, body, listener, null);
		VolleyHelper.addRequest(application, request, logTag);
	}
	
	/**
	 * Also schedules message 8225 in 12 000 ms; event 4357 removes it when the device confirms
	 * first.
	 */
	public final void setPendingInst(String inst) {
		this.pendingInst = inst;
		handler.sendEmptyMessageDelayed(8225, 12000L);
	}
	
	/** The command in flight is answered (or failed): another may be sent. */
	final void resetSending() {
		sending = false;
	}

	/** No confirmation came in time (8225): the waiting instruction is dropped. */
	static void clearPending(ChatDeviceActivity activity) {
		activity.pendingInst = null;
		activity.resetSending();
	}

	/**
	 * Static helper that redraws the list after another object has changed its data.
	 */
	static void refreshList(ChatDeviceActivity activity) {
		activity.chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Passes -1 as the message code, so a successful reply posts message -1 from onPushMessage.
	 */
	public final void sendCommand(
			String actionId, String inst) {
		sendCommandRequest(actionId, inst, -1);
	}
	
	/**
	 * Adds only the user's bubble and its database row; the command itself is sent by the caller.
	 * It does nothing when offline, when the text is blank or while a command is in flight.
	 */
	public final void sendTextMessage(String text) {
		boolean isConnected = NetUtil
				.isConnected(getApplicationContext());
		if (isConnected && TextUtil.isNotBlank(text) && !sending) {
			ChatMsgEntity entity = new ChatMsgEntity();// 消息对象
			// 设置为文本类型消息
			entity.setDate(RequestHelper.getCurrentTime());
			entity.setComMsg(false);
			entity.setText(text);
			entity.setSendCompleted(true);
			entity.setMsgType("0");
			entity.setMineOpenFireId(application.getUserName());
			messages.add(entity);

			chatAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
			// 保存消息到本地
			try {
				setLastShowProgress(true);
				setLastSendCompleted(true);

				String userName = application.getUserName();
				int lastId = dbHelper
						.insertChatRecord(database, userName, this.friendId, "0",
								DateUtil.DATETIME_FORMAT.format(new Date()),
								text, "", "0", "", System.currentTimeMillis()
										+ "", "");
				updateLastMsgId(lastId);
				ChatDatabaseHelper.markFriendSended(database,
						userName, this.friendId);
				ChatDatabaseHelper.updateFriendLastChatTime(database,
						userName, this.friendId);
			} catch (IllegalStateException e) {
				setLastSendCompleted(false);
			} catch (Exception e) {
				ToastHelper.showCenteredToast(application, "文本发送异常失败");
				e.printStackTrace();
				setLastSendCompleted(false);
			} finally {
				setLastShowProgress(false);
			}
		}
	}
	
	/**
	 * Each key of DeviceConfig.modeLabels found in the spoken text is replaced by its value, then
	 * the text is shown as a bubble and sent to the device; a blank result is ignored.
	 */
	@Override
	public final void onRecognized(String result) {
		if (!TextUtil.isBlank(result)) {
			String targetId = friendInfo.friendId;
			for (Map.Entry<String, String> entry : DeviceConfig.modeLabels
					.entrySet()) {
				result = result.replace(entry.getKey(), entry.getValue());
			}
			this.sendTextMessage(result);
			runSendTask(result, targetId, "");
		}
	}
	
	/**
	 * Parses a pushed JSON reply. A DevStatus for this device that differs from the adapter's
	 * status is rebroadcast as an N0A0 status message, and the RTN code then decides which bubble
	 * is added.
	 */
	final void onPushMessage(String message) {
		try {
			JSONObject objs = JSONObject.parseObject(message);
			String devStatusID = objs.getString("DevStatus");
			String devID = objs.getString("devID");
			if (TextUtil.isNotBlank(devStatusID) && TextUtil.isNotBlank(friendId)
					&& friendId.equals(devID)) {
				if (chatAdapter != null
						&& !chatAdapter.getDeviceType().equals(
								devStatusID)) {
					JSONObject autoSyncObj = new JSONObject();
					// The broadcast carries the current time in the compact format, the new
					// status, CMD "N0A0" and this device id.
					autoSyncObj.put("uptime", DateUtil.COMPACT_DATETIME_FORMAT.format(new Date(System.currentTimeMillis())));
					autoSyncObj.put("devStatus", devStatusID);
					autoSyncObj.put("CMD", "N0A0");
					autoSyncObj.put("devID", this.friendId);
					Intent serIntent = new Intent(
							"com.action.im.push.statues");
					serIntent.putExtra("body", autoSyncObj.toJSONString());
					sendBroadcast(serIntent);
				}
			}

			String RTN = objs.getString("RTN");
			// The check looks for "word" anywhere in the raw text; only RTN "A7B0" then adds the
			// word as a saved bubble.
			if (message.contains("word")) {
				if ("A7B0".equals(RTN)) {
					String word = objs.getString("word");
					addTextMessage(word, true);
				}
			} else if ("A3B0".equals(RTN)) {
			} else {
				// Other replies need a msg object with Content; if it is absent the exception
				// below is caught and only printed.
				String content = objs.getJSONObject("msg").getString("Content");
				// AEB0 and AEB4 count as success: the stored pendingMsgWhat is posted before the
				// content bubble, any other code adds the content with a "发送失败：" prefix.
				if ("AEB0".equals(RTN) || "AEB4".equals(RTN)) {
					handler.obtainMessage(this.pendingMsgWhat)
							.sendToTarget();
					addTextMessage(content, true);
				} else {
					addTextMessage("发送失败："
							+ objs.getJSONObject("msg").getString("Content"), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the infrared config for temperature limits; a GENE panel config also fills the generic
	 * panel and the adapter's avatar URL and icon map.
	 */
	void applyInfraConfig(InfraConfigResponse response) {
		infraConfig = response.mInfraConfig;
		if (infraConfig != null) {
			infraConfig.isSwitchSame();
		}
		
		ControllerPanelBean mControllerPanelBean = response.mControllerPanelBean;
		if (mControllerPanelBean != null && 
				"GENE".equals(mControllerPanelBean.getPanelType())) {
			// panelType changes which panel is visible only when refreshDeviceUi runs again.
			panelType = mControllerPanelBean.getPanelType();
			
			mCommonControllerPanel.setActivity(this);
			
			FamilyInfoDevice familyInfoDevice = ChatDatabaseHelper
					.loadFamilyDevice(database, AppPreferences.getUserId(), friendId);
			mCommonControllerPanel.setPanelData(mControllerPanelBean, friendId, 
					familyInfoDevice == null ? "" : familyInfoDevice.infraName);
			chatAdapter.setAvatarUrl(mControllerPanelBean.getDirURL());
			chatAdapter.setIconMap(mControllerPanelBean.getLogoSet());
		}
	}
	
	/**
	 * One dispatcher for every registered view, switching on the view id; each control tap logs an
	 * analytics event before acting.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:// 返回
			// After an unbind the back button returns devId with RESULT_OK, like onKeyDown.
			if (deviceUnbound) {
				Intent dataIntent = getIntent();
				dataIntent.putExtra("devId", this.friendId);
				this.setResult(RESULT_OK, dataIntent);
			}
			finish();
			break;
		case R.id.btn_send: {// 发送消息和控制硬件
			com.umeng.analytics.MobclickAgent.onEvent(application, "001");
			RequestHelper.hideKeyboard(this);
			EventLogger.logEvent("device_send");
			// "**log" toggles the overlay log service and stops there; "**slog" only toggles a
			// flag and then falls through to be sent like normal text.
			String text = mEditTextContent2.getText().toString().trim();

			if ("**log".equals(text)) {
				if (AppPreferences.isNeedLogShow()) {
					ToastHelper.showCenteredToast(this.getApplication(),
							"关闭日志显示");
					AppPreferences.setNeedLogShow(false);
					stopService(new Intent(getApplicationContext(),
							TopWindowService.class));
				} else {
					ToastHelper.showCenteredToast(this.getApplication(),
							"打开日志显示");
					AppPreferences.setNeedLogShow(true);
					startService(new Intent(getApplicationContext(),
							TopWindowService.class));
				}
				break;
			}
			if ("**slog".equals(text)) {
				if (AppPreferences.isNeedSLogShow()) {
					ToastHelper.showCenteredToast(this.getApplication(),
							"关闭后台日志");
					AppPreferences.setNeedSLogShow(false);
				} else {
					ToastHelper.showCenteredToast(this.getApplication(),
							"打开后台日志");
					AppPreferences.setNeedSLogShow(true);
				}
			}

			// Empty input is refused with a toast; anything else goes through sendMessage with
			// chatType "2", which sends the editor text as free text.
			if ("".equals(text) || text == null) {
				Toast.makeText(application, "不能发送空内容", Toast.LENGTH_LONG).show();
				return;
			}
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "2", "");
			break;
		}
		case R.id.btn_voice:// 语音识别
			com.umeng.analytics.MobclickAgent.onEvent(application, "060");
			voiceManager.startListening();
			break;
		case R.id.tv_yes: {// 确定升级
			if (upgradeDialog != null) {
				upgradeDialog.dismiss();
				upgradeDialog = null;
			}
			// Confirmed upgrade: posts AXA0 for this device with no error listener.
			String url = RequestHelper.getPyAppUrl();
			JSONObject jsonBody = RequestHelper.buildRequestJson(application,
					"AXA0", friendId);
			
			NoOpResponseListener listener = new NoOpResponseListener(
					this);
			
			JsonObjectRequest request = new JsonObjectRequest(url, jsonBody.toJSONString(),
					listener, null);
			VolleyHelper.addRequest(application, request, logTag);
			break;
		}
		case R.id.tv_false:// 取消升级
			if (upgradeDialog != null) {
				upgradeDialog.dismiss();
				upgradeDialog = null;
			}
			break;
		case R.id.ll_common_more: {// 设置更多
			Intent intent = new Intent();
			intent.putExtra("fid", this.friendId);
			intent.putExtra("fname", friendNickname);
			intent.putExtra("jumppage", "2");
			intent.putExtra("devtype", deviceName);
			intent.putExtra("bigtype", friendInfo.bigType);
			// the settings screen reads the device's panel
			FamilyInfoDevice familyDevice = ChatDatabaseHelper.loadFamilyDevice(database, AppPreferences.getUserId(), friendId);
			if (familyDevice == null) {
				// no family-device record: the panel is built from this device's own types
				familyDevice = new FamilyInfoDevice();
				familyDevice.devType = deviceName;
				familyDevice.bigType = friendInfo.bigType;
			}
			// The first entry of getUniteList is passed as the settings screen's panel.
			intent.putExtra("familyPanelBean", familyDevice.getUniteList().get(0));
			intent.setClass(this, SingleChatDeviceSettingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_middle1:// 设备图片
		case R.id.ll_middle:// 设备图片
		case R.id.ll_middle_kgkj:
		case R.id.ll_middle_kgtv:
			// Tapping any of the four device images opens SetDeviceActivity.
			openSetDevice();
			break;
		case R.id.chatdevice_onoff_linear1: // 智能插座的开关
			com.umeng.analytics.MobclickAgent.onEvent(application, "003");
			EventLogger.logEvent("device_KG_AIR");
			// deviceType "1" sends bare action ids, "2" to turn on and "0" to turn off; deviceType
			// "2" sends action "6" with instruction "0" to turn off or the fixed "100800" to turn
			// on. 8208 and 8201 become pendingMsgWhat.
			if ("1".equals(deviceType)) {
				if (("A004").equals(powerCode)) {
					sendTextMessage("关");
					sendCommandRequest("0", "", 8201);
				} else {
					sendTextMessage("开");
					sendCommandRequest("2", "", 8208);
				}
			} else if ("2".equals(deviceType)) {
				if (("A004").equals(powerCode)) {
					sendTextMessage("关");
					sendCommandRequest("6", "0", 8201);
				} else {
					sendTextMessage("开_自动_24度_自动_自动");
					sendCommandRequest("6", "100800", 8208);
				}
			}
			break;
		case R.id.chatdevice_timing_linear1: // 智能插座定时
			com.umeng.analytics.MobclickAgent.onEvent(application, "007");
			EventLogger.logEvent("device_timing");
			startActivity(
					ModelActivity.createIntent(ChatDeviceActivity.this, deviceName,
							friendInfo.friendId, friendInfo.bigType, ""));
			break;
		case R.id.chatdevice_profiles_linear1://智能插座 历史记录
		case R.id.chatdevice_profiles_linear://智能插座 历史记录
		case R.id.chatdevice_profiles_linear_kgkj:
		case R.id.chatdevice_profiles_linear_kgtv:
			openHistory();
			break;
		case R.id.chatdevice_onoff_linear: // 如果点击开关
			com.umeng.analytics.MobclickAgent.onEvent(application, "002");
			EventLogger.logEvent("device_KG");
			// Builds the instruction from the current codes; with modeCode "1", tempCode "08",
			// speed "2" and direction "0", on sends "110820" and off sends "010820".
			if (("A004").equals(powerCode)) {
				sendTextMessage("关");
				sendCommandRequest("6", "0" + modeCode + tempCode + windSpeedCode + windOptionCode, 8201);
			} else {
				sendTextMessage("开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName);
				sendCommandRequest("6", "1" + modeCode + tempCode + windSpeedCode + windOptionCode, 8208);
			}
			break;
		case R.id.chatdevice_mode_linear: {
			com.umeng.analytics.MobclickAgent.onEvent(application, "008");
			EventLogger.logEvent("device_model");
			// Each popup opens above its button: showAsDropDown with a negative y offset (256 dp
			// here) lifts it, and 3 dp nudges it right.
			popupView = layoutInflater.inflate(R.layout.pop_chat_modle, null);
			popupView.findViewById(R.id.ll_chat_modle_01).setOnClickListener(this);
			popupView.findViewById(R.id.ll_chat_modle_02).setOnClickListener(this);
			popupView.findViewById(R.id.ll_chat_modle_03).setOnClickListener(this);
			popupView.findViewById(R.id.ll_chat_modle_04).setOnClickListener(this);
			popupView.findViewById(R.id.ll_chat_modle_05).setOnClickListener(this);
			initPopupWindow(popupView);
			View paddingView = findViewById(R.id.chatdevice_mode_linear);
			int height = ScreenUtil.dpToPx(getApplicationContext(), 256.0F);
			int width = ScreenUtil.dpToPx(getApplicationContext(), 3.0F);
			popupWindow.showAsDropDown(paddingView, width, -height);
			break;
		}
		case R.id.chatdevice_temp_linear: {
			com.umeng.analytics.MobclickAgent.onEvent(application, "004");
			EventLogger.logEvent("device_temp");
			
			boolean isCan = true;
			// Reads the mode digit (index 1) of the stored six-character command; for modes "0",
			// "3" and "4" the config may fix the temperature.
			String lastCmd = dbHelper.loadDeviceCmdAndName(database, friendInfo.friendId)[0];
			if (infraConfig != null && TextUtil.isNotBlank(lastCmd)
					&& lastCmd.length() == 6) {
				int state = -1;
				String mode = lastCmd.substring(1, 2);
				
				if ("0".equals(mode)) {
					state = infraConfig.getAutoTemp();
				} else if ("3".equals(mode)) {
					state = infraConfig.getWaterTemp();
				} else if ("4".equals(mode)) {
					state = infraConfig.getFanTemp();
				}
				// The menu opens only when the state is -1 or -2; for lastCmd "130800" with
				// getWaterTemp returning 26 it stays closed, while mode "1" keeps state -1 and
				// opens it.
				isCan = -1 == state || -2 == state;
			}
			
			if (isCan) {
				View popupView1 = layoutInflater.inflate(
						R.layout.pop_chat_temp, null);
				popupView1.findViewById(R.id.ll_temp_add).setOnClickListener(
						this);
				popupView1.findViewById(R.id.ll_temp_cut).setOnClickListener(this);
				initPopupWindow(popupView1);
				View paddingView1 = findViewById(R.id.chatdevice_temp_linear);
				int h1 = ScreenUtil.dpToPx(getApplicationContext(), 136.0F);
				int w1 = ScreenUtil.dpToPx(getApplicationContext(), 3.0F);
				popupWindow.showAsDropDown(paddingView1, w1, -h1);
			}
			break;
		}
		case R.id.chatdevice_timing_linear: // 如果点击定时按钮,打开定时页面
			com.umeng.analytics.MobclickAgent.onEvent(application, "014");
			EventLogger.logEvent("device_timing_air");
			startActivity(ModelActivity.createIntent(ChatDeviceActivity.this, deviceName, friendInfo.friendId, friendInfo.bigType, ""));
			break;
		case R.id.chatdevice_windspeed_linear: {// 如果点击风速按钮,弹风速菜单
			com.umeng.analytics.MobclickAgent.onEvent(application, "005");
			EventLogger.logEvent("device_windspeed");
			View popupView2 = layoutInflater.inflate(R.layout.pop_chat_windspeed, null);
			popupView2.findViewById(R.id.ll_wind_auto).setOnClickListener(this);
			popupView2.findViewById(R.id.ll_wind_big).setOnClickListener(this);
			popupView2.findViewById(R.id.ll_wind_middle).setOnClickListener(this);
			popupView2.findViewById(R.id.ll_wind_small).setOnClickListener(this);
			initPopupWindow(popupView2);
			View paddingView2 = findViewById(R.id.chatdevice_windspeed_linear);
			int h2 = ScreenUtil.dpToPx(getApplicationContext(), 216.0F);
			int w2 = ScreenUtil.dpToPx(getApplicationContext(), 3.0F);
			popupWindow.showAsDropDown(paddingView2, w2, -h2);
			break;
		}
		case R.id.chatdevice_windoption_linear: {// 如果点击风向按钮,弹风向菜单
			com.umeng.analytics.MobclickAgent.onEvent(application, "006");
			EventLogger.logEvent("device_windoption");
			View popupView3 = layoutInflater.inflate(R.layout.pop_chat_windoption, null);
			popupView3.findViewById(R.id.ll_windoption_auto).setOnClickListener(this);
			popupView3.findViewById(R.id.ll_windoption_high).setOnClickListener(this);
			popupView3.findViewById(R.id.ll_windoption_middle).setOnClickListener(this);
			popupView3.findViewById(R.id.ll_windoption_low).setOnClickListener(this);
			initPopupWindow(popupView3);
			View paddingView3 = findViewById(R.id.chatdevice_windoption_linear);
			int h3 = ScreenUtil.dpToPx(getApplicationContext(), 216.0F);
			int w3 = ScreenUtil.dpToPx(getApplicationContext(), 3.0F);
			popupWindow.showAsDropDown(paddingView3, w3, -h3);
			break;
		}

		// 模式菜单
		case R.id.ll_chat_modle_01: { // 自动
			com.umeng.analytics.MobclickAgent.onEvent(application, "009");
			EventLogger.logEvent("device_model_auto");
			modeCode = "0";
			popupWindow.dismiss();
			image_moshi.setBackgroundResource(R.drawable.new_auto);
			tv_moshi.setText(CommandMapper.modeNames[0]);
			modeName = CommandMapper.modeNames[0];

			if (infraConfig != null) {
				int j = infraConfig.getAutoTemp();
				if (-2 != j && -1 != j) {
					tempCode = CommandMapper.toCode(3, String.format("%d", j));
					tempLabel = String.format("%d℃", j);
					tv_temp.setText(tempLabel);
				} 
			}
			// The bubble comes from sendTextMessage; sendMessage with chatType "1" and deviceType
			// "2" sends the instruction with a null action id, i.e. actionID "6".
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		case R.id.ll_chat_modle_02: { // 制冷
			com.umeng.analytics.MobclickAgent.onEvent(application, "010");
			EventLogger.logEvent("device_model_cold");
			modeCode = "1";
			popupWindow.dismiss();
			image_moshi.setBackgroundResource(R.drawable.new_cold);
			tv_moshi.setText(CommandMapper.modeNames[1]);
			modeName = CommandMapper.modeNames[1];
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		case R.id.ll_chat_modle_03: { // 制热
			com.umeng.analytics.MobclickAgent.onEvent(application, "011");
			EventLogger.logEvent("device_model_hot");
			modeCode = "2";
			popupWindow.dismiss();
			image_moshi.setBackgroundResource(R.drawable.new_hot);
			tv_moshi.setText(CommandMapper.modeNames[2]);
			modeName = CommandMapper.modeNames[2];
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		case R.id.ll_chat_modle_04: { // 抽湿
			com.umeng.analytics.MobclickAgent.onEvent(application, "012");
			EventLogger.logEvent("device_model_wet");
			modeCode = "3";
			popupWindow.dismiss();
			image_moshi.setBackgroundResource(R.drawable.new_delete_wet);
			tv_moshi.setText(CommandMapper.modeNames[3]);
			modeName = CommandMapper.modeNames[3];
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		case R.id.ll_chat_modle_05: { // 送风
			com.umeng.analytics.MobclickAgent.onEvent(application, "013");
			EventLogger.logEvent("device_model_wind");
			modeCode = "4";
			popupWindow.dismiss();
			image_moshi.setBackgroundResource(R.drawable.new_wind);
			tv_moshi.setText(CommandMapper.modeNames[4]);
			modeName = CommandMapper.modeNames[4];
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		// The upper limit is 32 unless the config gives one; at the limit a toast is shown, but
		// the unchanged settings are still sent.
		case R.id.ll_temp_add: { // 升高温度
			int max = 32;
			if (infraConfig != null) {
				max = infraConfig.getMaxTemp();
			}
			// e.g. targetTemp 31 with max 32 becomes 32 and tempCode becomes toCode(3, "32").
			if (targetTemp < max) {
				targetTemp++;
				tv_temp.setText(targetTemp + "℃");
				tempCode = CommandMapper.toCode(3, "" + targetTemp);
			} else {
				Toast.makeText(getApplicationContext(), "已到最大温度", Toast.LENGTH_SHORT).show();
			}
			// The label is reset after either branch, so it carries the ℃ suffix even when the
			// value did not change.
			tempLabel = targetTemp + "℃";
			com.umeng.analytics.MobclickAgent.onEvent(application, "0" + targetTemp);
			EventLogger.logEvent("device_tempAdd_" + targetTemp);
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		// The lower limit is 16 unless the config gives one; at the limit the current settings are
		// still sent.
		case R.id.ll_temp_cut: { // 降低温度
			int min = 16;
			if (infraConfig != null) {
				min = infraConfig.getMinTemp();
			}
			if (targetTemp > min) {
				targetTemp--;
				tv_temp.setText(targetTemp + "℃");
				tempCode = CommandMapper.toCode(3, "" + targetTemp);
			} else {
				Toast.makeText(getApplicationContext(), "已到最低温度", Toast.LENGTH_SHORT).show();
			}
			tempLabel = targetTemp + "℃";
			com.umeng.analytics.MobclickAgent.onEvent(application, "0" + targetTemp);
			EventLogger.logEvent("device_tempAdd_" + targetTemp);
			String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
			String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
			sendTextMessage(msgText);
			Type chat = Type.chat;
			sendMessage((ChatMsgEntity) null, "1", inst);
			break;
		}
		// Each direction item stores its code, then sendWindOption updates the label and sends the
		// full instruction.
		case R.id.ll_windoption_auto: // 自动风向
			com.umeng.analytics.MobclickAgent.onEvent(application, "037");
			EventLogger.logEvent("device_windoption_auto");
			windOptionCode = "0";
			popupWindow.dismiss();
			image_windoption.setBackgroundResource(R.drawable.new_auto);
			sendWindOption();
			break;
		case R.id.ll_windoption_high: // 横风
			com.umeng.analytics.MobclickAgent.onEvent(application, "040");
			EventLogger.logEvent("device_windoption_hor");
			windOptionCode = "3";
			popupWindow.dismiss();
			image_windoption.setBackgroundResource(R.drawable.new_wind_high);
			sendWindOption();
			break;
		case R.id.ll_windoption_middle: // 斜风
			com.umeng.analytics.MobclickAgent.onEvent(application, "039");
			EventLogger.logEvent("device_windoption_oblique");
			windOptionCode = "2";
			popupWindow.dismiss();
			image_windoption
					.setBackgroundResource(R.drawable.new_wind_middle);
			sendWindOption();
			break;
		case R.id.ll_windoption_low: // 上下风
			com.umeng.analytics.MobclickAgent.onEvent(application, "038");
			EventLogger.logEvent("device_windoption_ver");
			windOptionCode = "1";
			popupWindow.dismiss();
			image_windoption
					.setBackgroundResource(R.drawable.new_wind_low);
			sendWindOption();
			break;
		// Each speed item stores its code, then sendWindSpeed updates the label and sends.
		case R.id.ll_wind_auto: // 自动风速
			com.umeng.analytics.MobclickAgent.onEvent(application, "033");
			EventLogger.logEvent("device_wind_auto");
			windSpeedCode = "0";
			popupWindow.dismiss();
			image_windspeed.setBackgroundResource(R.drawable.new_auto);
			sendWindSpeed();
			break;
		case R.id.ll_wind_big: // 大风
			com.umeng.analytics.MobclickAgent.onEvent(application, "036");
			EventLogger.logEvent("device_wind_big");
			windSpeedCode = "3";
			popupWindow.dismiss();
			image_windspeed.setBackgroundResource(R.drawable.new_bigwind);
			sendWindSpeed();
			break;
		case R.id.ll_wind_middle: // 中风
			com.umeng.analytics.MobclickAgent.onEvent(application, "035");
			EventLogger.logEvent("device_wind_middle");
			windSpeedCode = "2";
			popupWindow.dismiss();
			image_windspeed
					.setBackgroundResource(R.drawable.new_middlewind);
			sendWindSpeed();
			break;
		case R.id.ll_wind_small: // 小风
			com.umeng.analytics.MobclickAgent.onEvent(application, "034");
			EventLogger.logEvent("device_wind_small");
			windSpeedCode = "1";
			popupWindow.dismiss();
			image_windspeed
					.setBackgroundResource(R.drawable.new_smallwind);
			sendWindSpeed();
			break;
		case R.id.pop_wheelview_wheelview1:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Focusable and outside-touchable with a background drawable, so a tap outside or the back key
	 * dismisses the popup.
	 */
	@SuppressLint("InlinedApi")
	private void initPopupWindow(View popupView) {
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(blankDrawable);
	}
	
	// 显示风速并发送指令
	private void sendWindSpeed() {
		String str = CommandMapper.toName(4, windSpeedCode);
		tv_windspeed.setText(str);
		windSpeedName = str;
		String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
		String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
		sendTextMessage(msgText);
		Type chat = Type.chat;
		sendMessage((ChatMsgEntity) null, "1", inst);
	}
	// 显示风向并发送指令
	private void sendWindOption() {
		String str = CommandMapper.toName(5, windOptionCode);
		tv_windoption.setText(str);
		windOptionName = str;
		String msgText = "开" + "_" + modeName + "_" + tempLabel + "_" + windSpeedName + "_" + windOptionName;
		String inst = "1" + modeCode + tempCode + windSpeedCode + windOptionCode;
		sendTextMessage(msgText);
		Type chat = Type.chat;
		sendMessage((ChatMsgEntity) null, "1", inst);
	}

	/**
	 * Chooses how the editor text or the instruction is sent, then records the editor text as a
	 * bubble and database row; with an empty editor and no entity, as after a menu tap, nothing is
	 * recorded here.
	 */
	void sendMessage(ChatMsgEntity chatEntity,
			String chatType, String inst) {
		boolean isConnected = NetUtil
				.isConnected(application);

		if (!isConnected) {
			ToastHelper.showToast(application,
					R.string.network_is_not_available);
			return;
		}
		String message = mEditTextContent2.getText().toString().trim();

		// "&action-inst" sends a raw command: "&6-100800" gives action "6" and instruction
		// "100800", "&2" gives action "2" with an empty instruction, and more than one dash sends
		// nothing.
		if (message.startsWith("&")) {

			if (!(message.contains("G") || message.contains("g"))) {
				String newmsg = message.substring(1, message.length());
				String[] mm = newmsg.split("-");
				if (mm.length == 2) {
					String macAddress = mm[1];
					sendCommandRequest(mm[0], macAddress, -1);
				} else if (mm.length == 1) {
					sendCommandRequest(mm[0], "", -1);
				}

			} else {
				// Text containing "g" or "G" instead passes the part after the first dash to
				// SendOperModeTask.
				String newmsg = message.substring(1, message.length());
				String[] mm = newmsg.split("-");
				String operModValue = mm[1];
				
				ExecutorManager.getExecutor().execute(new SendOperModeTask(this, operModValue));
			}
		} else if ("2".equals(chatType)) {
			runSendTask(message, friendInfo.friendId, "");
		} else if ("1".equals(deviceType)) {
			// The one-command device sends commandValues[0], "0" as set by initCmdLabels.
			if (commandValues[0] != null) {
				sendCommandRequest(commandValues[0], "", -1);
			}
		} else if ("2".equals(deviceType)) {
			sendCommandRequest(null, inst, -1);
		} 

		// A passed-in entity is not added again; only the database row and the progress flags are
		// written for it.
		if (TextUtil.isNotBlank(message) || chatEntity != null) {
			if (chatEntity == null) {
				ChatMsgEntity entity = new ChatMsgEntity();// 消息对象
				// 设置为文本类型消息
				entity.setDate(RequestHelper.getCurrentTime());
				entity.setComMsg(false);
				entity.setText(message);
				entity.setSendCompleted(true);
				entity.setMsgType("0");
				entity.setMineOpenFireId(application.getUserName());
				messages.add(entity);

				chatAdapter.notifyDataSetChanged();
				mEditTextContent2.setText("");
				mListView.setSelection(mListView.getCount() - 1);
			}
			try {
				setLastShowProgress(true);
				setLastSendCompleted(true);

				String userName = application.getUserName();
				dbHelper
						.insertChatRecord(database, userName, this.friendId, "0",
								DateUtil.DATETIME_FORMAT.format(new Date()),
								message, "", "0", "", System.currentTimeMillis()
										+ "", "");
				ChatDatabaseHelper.markFriendSended(database, userName,
						this.friendId);
				ChatDatabaseHelper.updateFriendLastChatTime(database,
						userName, this.friendId);
			} catch (IllegalStateException e) {
				// An IllegalStateException is treated as a lost IM connection: the chat service is
				// started if idle and the last message is marked failed.
				startChatServiceIfIdle();
				ToastHelper.showCenteredToast(application, "未连接至IM服务器");
				e.printStackTrace();
				setLastSendCompleted(false);
			} catch (Exception e) {
				ToastHelper
						.showCenteredToast(application, "文本发送异常失败");
				e.printStackTrace();
				setLastSendCompleted(false);
			} finally {
				setLastShowProgress(false);
			}
		}
	}

	/**
	 * Returns false so the list still scrolls while the keyboard and face panel are closed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		RequestHelper.hideKeyboard(ChatDeviceActivity.this);
		if (facerelativelayout != null) {
			facerelativelayout.closeFacePanel();
		}
		return false;
	}
	
	/** 获取上一层activity回传的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_STARTCHAT:
			if (data != null)
				this.finish();
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shadow alpha is 1 - progress, e.g. progress 0.25 gives 0.75.
	 */
	@Override
	public final void onSwipeProgress(float progress) {
		ivShadow.setAlpha(1.0F - progress);
	}
	
	/**
	 * An "A002" status shows a message instead of opening the power history; otherwise the buttons
	 * are cleared and NewHistoryPowerActivity opens for this device.
	 */
	public final void openHistory() {
		if ("A002".equals(chatAdapter.getDeviceType())) {
			chatdevice_profiles_linear1.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
			chatdevice_profiles_linear.setBackgroundColor(getResources()
					.getColor(R.color._bg_up));
			showMessage("插控失联了,无法查看电量");
		} else {
			chatdevice_profiles_linear1.setBackgroundColor(getResources()
					.getColor(R.color.transparent));
			chatdevice_profiles_linear.setBackgroundColor(getResources()
					.getColor(R.color.transparent));
			com.umeng.analytics.MobclickAgent.onEvent(application, "058");
			EventLogger.logEvent("device_history");
			Intent intent = new Intent(getApplicationContext(),
					NewHistoryPowerActivity.class);
			intent.putExtra("fid", this.friendId);
			startActivity(intent);
		}
	}
	
	/**
	 * Back first returns the unbind result if needed, then closes an open face panel; only when
	 * neither applies does the default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (deviceUnbound) {
				Intent dataIntent = getIntent();
				dataIntent.putExtra("devId", this.friendId);
				this.setResult(RESULT_OK, dataIntent);
				this.finish();
				return true;
			}
			if (facerelativelayout.closeFacePanel()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppLog.infoWithTag(ChatDeviceActivity.class, " --- onNewIntent --- ");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * A DeviceSyncTask is queued, the message listener is detached, the recognizer is released and
	 * nulled, and every request tagged with logTag is cancelled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExecutorManager
				.getExecutor().execute(new DeviceSyncTask(this));

		ChatBinder chatBean = ChatServiceConnector
				.getInstance().getService();
		if (chatBean != null) {
			chatBean.clearMessageListener();
		}

		voiceManager.release();
		voiceManager = null;

		VolleyHelper.cancelAllRequests(application, logTag);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each resume queues a ConnectionCheckTask and clears this device's unread count; the history
	 * reloads only when the application's logged-in flag is set, and the flag is then cleared so
	 * it reloads once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		ExecutorManager.getExecutor().execute(new ConnectionCheckTask(this));
		ChatDatabaseHelper.clearFriendUnread(
				database, myId, friendId);
		ChatBinder chatBean = ChatServiceConnector
				.getInstance().getService();
		if (chatBean != null) {
			chatBean.cancelNotification(3);
			chatBean.clearPending();
		}

		if (application.isLoggedIn()
				&& chatAdapter != null) {
			messages.clear();
			chatAdapter.setMessages(messages);
			chatAdapter.notifyDataSetChanged();
			fetchHistory();
			application.setLoggedIn(false);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppLog.infoWithTag(ChatDeviceActivity.class, String.format("ChatDeviceActivity onWindowFocusChanged - %s", hasFocus));
	}
	
	/**
	 * Restores the panel from the last stored command; a blank command becomes "2".
	 */
	private void applyLastCmd() {
		String[] lastCmdandName = dbHelper.loadDeviceCmdAndName(
				database, friendInfo.friendId);
		String cmd = lastCmdandName[0];
		AppLog.info(String.format(Locale.CHINA, "ChatDeviceActivity : lastCmd : %s", cmd));
		if (TextUtil.isBlank(cmd)) {
			cmd = "2";
		}
		if (TextUtil.isNotBlank(cmd)) {

			// For deviceType "1" a one-character command equal to powerStateCodes[1] shows on, any
			// other one-character command shows off, and longer commands show on.
			if ("1".equals(deviceType)) {
				if (cmd.length() == 1) {
					if (CommandMapper.powerStateCodes[1].equals(cmd)) {
						updatePowerUi(8208);
					} else {
						updatePowerUi(8201);
					}
				} else {
					updatePowerUi(8208);
				}

			} else if (cmd.length() == 6) {
				String dstPower = cmd.substring(0, 1);
				// powerCodes[0] and powerCodes[2] both show as off.
				if (CommandMapper.powerCodes[0].equals(dstPower)
						|| CommandMapper.powerCodes[2].equals(dstPower)) {
					tv_switch_on
							.setTextColor(getResources().getColor(R.color.black));
					tv_switch_on1
							.setTextColor(getResources().getColor(R.color.black));
					chatdevice_onoff_iv
							.setImageResource(R.drawable.new_switch_off);
					powerCode = "A003";
					chatdevice_onoff_iv1.setImageResource(R.drawable.new_switch_off);
				} else {
					tv_switch_on.setTextColor(getResources().getColor(
							R.color.primary_green));
					tv_switch_on1.setTextColor(getResources().getColor(
							R.color.primary_green));
					chatdevice_onoff_iv
							.setImageResource(R.drawable.new_switch_on);
					powerCode = "A004";
					chatdevice_onoff_iv1.setImageResource(R.drawable.new_switch_on);
				}
				String dstMode = cmd.substring(1, 2);
				this.modeCode = dstMode;
				this.modeName = CommandMapper.toName(2, dstMode);
				tv_moshi.setText(this.modeName);
				if (CommandMapper.modeCodes[0].equals(dstMode)) {
					image_moshi
							.setBackgroundResource(R.drawable.new_auto);
				} else if (CommandMapper.modeCodes[1].equals(dstMode)) {
					image_moshi
							.setBackgroundResource(R.drawable.new_cold);
				} else if (CommandMapper.modeCodes[2].equals(dstMode)) {
					image_moshi
							.setBackgroundResource(R.drawable.new_hot);
				} else if (CommandMapper.modeCodes[3].equals(dstMode)) {
					image_moshi
							.setBackgroundResource(R.drawable.new_delete_wet);
				} else if (CommandMapper.modeCodes[4].equals(dstMode)) {
					image_moshi
							.setBackgroundResource(R.drawable.new_wind);
				}

				// The temperature is applied only when table 3 has a name for the code; the name
				// is parsed as targetTemp and shown with a ℃ suffix.
				String dstTemp = cmd.substring(2, 4);
				this.tempLabel = CommandMapper.toName(3, dstTemp);
				if (!TextUtil.isBlank(tempLabel)) {
					this.targetTemp = Integer.parseInt(tempLabel);
					this.tempCode = dstTemp;
					tempLabel = String.format("%s℃", tempLabel);
					tv_temp.setText(tempLabel);
				}

				String speed = cmd.substring(4, 5);
				this.windSpeedCode = speed;
				this.windSpeedName = CommandMapper.toName(4, speed);
				tv_windspeed.setText(this.windSpeedName);
				if (CommandMapper.windCodes[0].equals(speed)) {
					image_windspeed
							.setBackgroundResource(R.drawable.new_auto);
				} else if (CommandMapper.windCodes[1].equals(speed)) {
					image_windspeed
							.setBackgroundResource(R.drawable.new_smallwind);
				} else if (CommandMapper.windCodes[2].equals(speed)) {
					image_windspeed
							.setBackgroundResource(R.drawable.new_middlewind);
				} else if (CommandMapper.windCodes[3].equals(speed)) {
					image_windspeed
							.setBackgroundResource(R.drawable.new_bigwind);
				}

				String direction = cmd.substring(5, 6);
				this.windOptionCode = direction;
				this.windOptionName = CommandMapper.toName(5, direction);
				tv_windoption.setText(this.windOptionName);
				if (CommandMapper.windOrenCodes[0].equals(direction)) {
					image_windoption
							.setBackgroundResource(R.drawable.new_auto);
				} else if (CommandMapper.windOrenCodes[1].equals(direction)) {
					image_windoption
							.setBackgroundResource(R.drawable.new_wind_low);
				} else if (CommandMapper.windOrenCodes[2].equals(direction)) {
					image_windoption
							.setBackgroundResource(R.drawable.new_wind_middle);
				} else if (CommandMapper.windOrenCodes[3].equals(direction)) {
					image_windoption
							.setBackgroundResource(R.drawable.new_wind_high);
				}
			}
		}
	}
	
	/**
	 * Handles device events by code, each with its own parameter layout.
	 */
	@Override
	public final void onDeviceEvent(int what, String... params) {
		switch (what) {
		// Reloads this device's status from the family-device table and pushes it into the adapter
		// and the friend table when it differs.
		case 4353:
			if (SoftApplication.getUserInfo() != null) {
				String userId = SoftApplication.getUserInfo().user_id;
				FamilyInfoDevice f = ChatDatabaseHelper.loadFamilyDevice(
						database, userId, this.friendId);
				if (f != null) {
					String devStatusID = f.DevStatus;
					if (chatAdapter != null
							&& !chatAdapter.getDeviceType().equals(
									devStatusID)) {
						chatAdapter
								.setDeviceType(devStatusID);
						chatAdapter.notifyDataSetChanged();

						ChatDatabaseHelper.updateFriendDevStatus(database,
								devStatusID, friendInfo.friendId, application.getUserName());
						chatAdapter
								.setDeviceType(devStatusID);
						chatAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 4354: {
			// params: uptime, device id, status, power value.
			String uptime = params[0];
			String devID = params[1];
			String devStatus = params[2];
			String powerValue = params[3];
			// Applies only to this device and only when uptime, read as a number in the compact
			// date-time format, is at least the current time in that format minus
			// DeviceConfig.refreshIntervalMs.
			if (jid.contains(devID)
					&& !TextUtil
							.isBlank(uptime)
					&& Long.parseLong(uptime) >= Long
							.parseLong(DateUtil.COMPACT_DATETIME_FORMAT
									.format(new Date(System
											.currentTimeMillis())))
							- DeviceConfig.refreshIntervalMs) {
				// Status "A005" is resolved by the power reading: "12.5" gives "A004", "0" gives
				// "A003".
				if ("A005".equals(devStatus)) {
					if (Float.parseFloat(powerValue) > 0) {
						devStatus = "A004";
					} else {
						devStatus = "A003";
					}
				}

				if (chatAdapter != null
						&& !chatAdapter.getDeviceType().equals(
								devStatus)) {
					chatAdapter.setDeviceType(devStatus);
					chatAdapter.notifyDataSetChanged();
					ChatDatabaseHelper.updateFriendDevStatus(database,
							devStatus, friendInfo.friendId, application.getUserName());
					// A changed status is also posted to the handler as message 8224.
					handler.obtainMessage(8224, devStatus).sendToTarget();
				}
			}
			break;
		}
		case 4355: {
			// params: name, unused second value, big type, device id, panel config content.
			String infraName = params[0];
			String infraBigType = params[2];
			String infraId = params[3];
			String content = params[4];
			AppLog.info("红外变更 chatDeviceActivity : " 
					+ this.jid + " - " + infraId);
			if (this.jid.contains(infraId)) {
				panelType = null;
				// KGHW and KGKJ changes skip config parsing; other types parse the content and
				// apply it.
				if ("KGHW".equals(infraBigType) || "KGKJ".equals(infraBigType)) {
					
				} else {
					InfraConfigParser parser = new InfraConfigParser();
					InfraConfigResponse response = parser.parse(content);
					applyInfraConfig(response);
				}
				deviceName = infraName;
				// The device becomes a five-part device: deviceType and the application's current
				// id are set to "2", the command arrays are rebuilt and the panel is chosen again.
				deviceType = "2";
				friendInfo.bigType = infraBigType;
				friendInfo.name = infraName;

				application.setCurrentUserId("2");
				initCmdLabels();

				refreshDeviceUi();
				chatAdapter.setOwnerId(infraName);
				chatAdapter.setMineId(friendInfo.bigType);
				chatAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 4356: {
			String operator = params[0];
			String infraRealName = params[1];
			String receiverId = params[2];
			// The event is ignored when it targets another device. Otherwise this screen is
			// switched to the unbound state.
			if (!this.jid.contains(receiverId)) {
				break;
			}
			// The notice bubble is not saved to the database; only the socket panels and the input
			// bar are hidden.
			final String tip = String
					.format("您的插控被【%s】绑走了，您无法操作该插控了。", infraRealName);
			addTextMessage(tip, false);
			this.deviceUnbound = true;
			
			rl_kghw.setVisibility(View.GONE);
			rl_kg.setVisibility(View.GONE);
			facerelativelayout.setVisibility(View.GONE);
			break;
		}
		case 4357: {
			String instructions = params[0];
			String infraKey = params[1];
			// A confirmation for this device replays the waiting reply through onPushMessage,
			// frees sending and cancels the 8225 timeout, then redraws from the stored last
			// command.
			if (jid.contains(infraKey)) {
				if (this.pendingInst != null) {
					handler.obtainMessage(8210,
							Boolean.valueOf(false)).sendToTarget();
					onPushMessage(pendingInst);
					pendingInst = null;
					sending = false;
					handler.removeMessages(8225);
				}
				
				AppLog.infoWithTag(ChatDeviceActivity.class, "lastInst=" + this.friendInfo.lastInst);
				this.deviceStatus = instructions;
				applyLastCmd();
			}
			break;
		}
		case 4358: {
			// params[0] is JSON holding valueList, type, id, name, title and devID for the dialog.
			JSONObject infoObj = JSONObject.parseObject(params[0]);
			AppLog.infoWithTag(getClass(), infoObj.toJSONString());
			List<LvBKV> listInfo = JSONArray.parseArray(
					infoObj.getString("valueList"), LvBKV.class);
			String appName = infoObj.getString("type");
			String appcode = infoObj.getString("id");
			String remindRemark = infoObj.getString("name");
			String warnRemark = infoObj.getString("title");
			String devID = infoObj.getString("devID");
			if (friendInfo.friendId.equals(devID) && this.dcaDialog == null) {
				this.dcaDialog = new LvDcaDialog(this, listInfo, appName, appcode,
						this.friendInfo.friendId, remindRemark, warnRemark);
				this.dcaDialog.show();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 更新开关的文字颜色和图标
	 * 
	 * @param msg 8208 为开，8201 为关
	 */
	private void updatePowerUi(int msg) {
		if (msg == 8208) {
			powerCode = "A004";
			if ("KG".equals(friendInfo.bigType)) {
				// 新样式 标题
				tv_switch_on1.setTextColor(this.getResources().getColor(
						R.color.primary_green));
				// 开关状态
				chatdevice_onoff_iv1
						.setImageResource(R.drawable.new_switch_on);
			} else {
				// 新样式 标题
				tv_switch_on.setTextColor(this.getResources().getColor(
						R.color.primary_green));
				// 开关状态
				chatdevice_onoff_iv.setImageResource(R.drawable.new_switch_on);
			}
		} else if (msg == 8201) {
			powerCode = "A003";
			if ("KG".equals(friendInfo.bigType)) {
				// 开关状态
				chatdevice_onoff_iv1
						.setImageResource(R.drawable.new_switch_off);
				// 新样式 标题
				tv_switch_on1.setTextColor(this.getResources().getColor(
						R.color.black));
			} else {
				// 开关状态
				chatdevice_onoff_iv.setImageResource(R.drawable.new_switch_off);
				// 新样式 标题
				tv_switch_on.setTextColor(this.getResources().getColor(
						R.color.black));
			}
		}
	}

	/**
	 * Marks the newest adapter message as sent or failed and scrolls to it; it does nothing on an
	 * empty list.
	 */
	void setLastSendCompleted(boolean completed) {
		if (chatAdapter.getCount() != 0) {
			ChatMsgEntity entity = (ChatMsgEntity) chatAdapter.getMessages().get(
					chatAdapter.getCount() - 1);
			entity.setSendCompleted(completed);

			chatAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
		}
	}
	
	/**
	 * Shows or hides the progress bar on the newest adapter message; it does nothing on an empty
	 * list.
	 */
	final void setLastShowProgress(boolean show) {
		if (chatAdapter.getCount() != 0) {
			ChatMsgEntity entity = (ChatMsgEntity) chatAdapter.getMessages().get(
					chatAdapter.getCount() - 1);
			entity.setShowProgressbar(show);
			chatAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
		}
	}
	
	/**
	 * Device types other than "1" and "2" leave both arrays as they were.
	 */
	private void initCmdLabels() {
		// 设置指令数组的长度和对应的索引值数组
		if ("1".equals(deviceType)) {
			cmdLabels = new String[1];
			cmdLabels[0] = CommandMapper.powerNames[0];
			commandValues = new String[1];
			commandValues[0] = "0";
		} else if ("2".equals(deviceType)) {
			cmdLabels = new String[5];
			cmdLabels[0] = CommandMapper.powerNames[0];
			cmdLabels[1] = CommandMapper.modeNames[0];
			cmdLabels[2] = CommandMapper.temperatureValues[8];
			cmdLabels[3] = CommandMapper.windNames[0];
			cmdLabels[4] = CommandMapper.windOrenNames[0];
			commandValues = new String[5];
			commandValues[0] = "0";
			commandValues[1] = "0";
			commandValues[2] = "08";
			commandValues[3] = "0";
			commandValues[4] = "0";
		}
	}
}
