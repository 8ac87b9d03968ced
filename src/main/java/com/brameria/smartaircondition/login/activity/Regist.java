/*
 * Registration screen. onClickEvent validates the phone and passwords, then either sends an HTTP
 * register request when DeviceConfig is enabled, with listeners that receive this activity, or
 * starts RegistTask on a new thread pool. The static helpers register and queryUserId do blocking
 * XMPP request/reply exchanges and report failures as XMPPException codes 201 and 203.
 * saveAndLogin stores the credentials and logs in, and importFriends copies the roster into the
 * local friend table.
 */
package com.brameria.smartaircondition.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.UserInfo;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.Validator;
import cn.eldario.xmpp.bean.GetUserIdIQ;

import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.guide.activity.GuideActivityFir;
import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.packet.XMPPError;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class Regist extends BaseActivity {

	// Set by queryUserId to the connection its query is sent on.
	XMPPConnection xmppConnection;

	// password and phone are captured on submit; phone is trimmed but the password is not, unlike
	// in LoginActivity.
	String password;
	private EditText passwordInput;
	private EditText passwordAgainInput;
	private EditText phoneInput;
	private EditText authCodeInput;
	String phone;

	/**
	 * 在XMPP服务器上注册账号
	 */
	static void register(String username, String pwd) throws XMPPException {
		// Builds a registration IQ of type SET carrying the username, the password and an extra
		// android attribute, addressed to the server's service name.
		XMPPConnection conn = XmppManager.getConnectionWithRoster(false);
		Registration registration = new Registration();
		registration.setType(IQ.Type.SET);
		registration.setTo(conn.getServiceName());
		registration.setAttributes(new HashMap<String, String>());
		registration.getAttributes().put("username", username);
		registration.getAttributes().put("password", pwd);
		registration.getAttributes().put("android", "android_smart_air_register");
		// The collector matches only IQ replies with this packet ID, and it is created before
		// sending so that the reply cannot be missed.
		PacketCollector collector = conn.createPacketCollector(new AndFilter(new PacketIDFilter(registration.getPacketID()),
				new PacketTypeFilter(IQ.class)));
		conn.sendPacket(registration);
		// Waits for Smack's configured reply timeout. No reply gives code 201, and so does any
		// error reply, conflict(409) included, so all of these failures share one code.
		IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		if (result == null) {
			XMPPError error = new XMPPError(201);
			throw new XMPPException(error);
		}
		if (result.getType() == IQ.Type.ERROR) {
			if (result.getError().toString().equalsIgnoreCase("conflict(409)")) {
				XMPPError error = new XMPPError(201);
				throw new XMPPException(error);
			}
			XMPPError error = new XMPPError(201);
			throw new XMPPException(error);
		}
	}

	// These toast helpers take the activity as a parameter; both network-unavailable variants show
	// the same string.
	static void showNetworkNotWorkWell(Regist regist) {
		regist.showToast(R.string.network_is_not_work_well);
	}

	static void showNetworkNotAvailable(Regist regist) {
		regist.showToast(R.string.network_is_not_available);
	}

	static void showNetworkNotAvailableOnError(Regist regist) {
		regist.showToast(R.string.network_is_not_available);
	}

	/**
	 * 查询用户ID并进入引导页
	 */
	static void queryUserId(Regist regist) throws XMPPException {
		regist.xmppConnection = XmppManager.getConnectionWithRoster(false);
		GetUserIdIQ query = new GetUserIdIQ();
		query.setUsername(regist.application.getUserName());
		PacketCollector collector = regist.xmppConnection.createPacketCollector(new PacketIDFilter(query.getPacketID()));
		regist.xmppConnection.sendPacket(query);
		// Waits up to 30000 ms; a timeout gives code 203. On success the id is stored in memory
		// and in preferences, the dialog is dismissed and the guide screen opens.
		GetUserIdIQ result = (GetUserIdIQ) collector.nextResult(30000L);
		collector.cancel();
		if (result == null) {
			XMPPError error = new XMPPError(203);
			throw new XMPPException(error);
		}
		SoftApplication.getUserInfo().user_id = result.getUserId();
		AppPreferences.getInstance().setUserId(result.getUserId());
		regist.dismissDialog();
		regist.startActivity(new Intent(regist.getApplicationContext(), GuideActivityFir.class));
	}

	/**
	 * 导入好友信息
	 * 
	 * @param username
	 */
	public final void importFriends(String username) {
		// A blank username does nothing. Otherwise this user's rows in the inherited database are
		// deleted and rebuilt from unfiled roster entries of type both, from or to. Unlike
		// LoginActivity.importFriends, there is no network check and no vCard nickname override.
		if (!TextUtil.isBlank(username)) {
			ChatDatabaseHelper.deleteFriendsByUid(database, username);
			Roster roster = XmppManager.getConnectionWithRoster(true).getRoster();
			for (RosterEntry entry : roster.getUnfiledEntries()) {
				if (RosterPacket.ItemType.both.name().equals(entry.getType().name())
						|| RosterPacket.ItemType.from.name().equals(entry.getType().name())
						|| RosterPacket.ItemType.to.name().equals(entry.getType().name())) {
					FriendInfo friendInfo = new FriendInfo();
					friendInfo.setFriendId(FriendRequestCache.getUsername(entry.getUser()));
					friendInfo.setNickname(VCardHelper.parseFirstSegment(entry.getName()));
					friendInfo.setGroup_name("");
					ChatDatabaseHelper.saveFriendInfo(database, friendInfo, username);
				}
			}
		}
	}

	protected final void saveAndLogin(String account, String pwd) throws XMPPException {
		showWaitingDialog();
		// 保存账号密码等信息
		AppPreferences.setPhoneNumber(account);
		AppPreferences.setPassword(pwd);
		AppPreferences.setSelected(true);
		AppPreferences.setStoredB(true);
		XMPPConnection conn = XmppManager.getConnectionWithRoster(false);
		conn.login(account, pwd);
		// 手动处理好友请求
		Roster roster = conn.getRoster();
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
		// After login the current account, the password and the application user name are set,
		// matching what LoginActivity.loginXmpp does.
		AppPreferences.getInstance().setCurrentAccount(account);
		AppPreferences.getInstance().setCurrentPassword(pwd);
		application.userName = account;
		new UserInfo().user_name = account;
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_regist);
	}

	@Override
	public final void initData() {
		// Replaces the handler field with a RegistHandler that gets this activity as both of its
		// constructor arguments.
		handler = new RegistHandler(this, this);
	}

	@Override
	public final void initListeners() {
		// The three buttons use this activity as their click listener, and the input fields are
		// looked up once here.
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_get_auth).setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		authCodeInput = (EditText) findViewById(R.id.et_auth);
		passwordInput = (EditText) findViewById(R.id.et_pw);
		passwordAgainInput = (EditText) findViewById(R.id.et_pw2);
	}

	@Override
	public final void initEvents() {
		setTitle2(getString(R.string._register));
	}

	public final void startRegistration() {
		// Each call creates a new cached thread pool and runs one RegistTask on it.
		Executor executor = Executors.newCachedThreadPool();
		RegistTask registTask = new RegistTask(this);
		executor.execute(registTask);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.btn_submit:
			RequestHelper.hideKeyboard(Regist.this);

			// The checks run in order, and the first failure shows a centred toast. A phone
			// containing CKRLV in any letter case is rejected as already registered, and the
			// trimmed phone must be exactly 11 characters long.
			phone = phoneInput.getText().toString().trim();
			password = passwordInput.getText().toString();
			String password2 = passwordAgainInput.getText().toString();
			if (phone.toUpperCase().contains("CKRLV")) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_name_registered));

			} else if (TextUtil.isBlank(phone)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_phone));
			} else if (phone.length() != 11) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_real_phone));
			} else if (TextUtil.isBlank(password)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_pwd));
			} else if (!Validator.isAlphanumericCode(password)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_correct_pwd));
			} else if (TextUtil.isBlank(password2)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_pwd_again));
			} else if (!Validator.isSame(password, password2)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_pwd_diff));
			} else if (!NetUtil.isConnected(application)) {
				ToastHelper.showToast(application, R.string.network_is_not_available);
			} else if (DeviceConfig.enabled) {
				// ipRegisterUrl is filled with the server IP, the port and the phone. The request
				// is tagged with this class's simple name, as in LoginActivity.queryDns.
				String url = String.format(Locale.CHINA, DeviceConfig.ipRegisterUrl, AppPreferences.getSerip(), AppPreferences.getSerport(), phone);
				RegistErrorListener listener = new RegistErrorListener(this);
				RegistResponseListener response = new RegistResponseListener(this);
				JsonObjectRequest request = new JsonObjectRequest(url, response, listener, (byte) 0);
				VolleyHelper.addRequest(getApplicationContext(), request, getClass().getSimpleName());
			} else {
				startRegistration();
			}
			break;
		default:
			break;
		}
	}

	// Only delegates to the base class teardown.
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
