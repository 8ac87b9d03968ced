/*
 * Login screen. It validates the phone and password, optionally resolves the server through an
 * HTTP DNS query, and then runs LoginTask on a shared executor. The static helpers loginXmpp,
 * importFriends and queryUserId take the activity as a parameter and do blocking XMPP work;
 * queryUserId can wait up to 30 s, so callers must keep these helpers off the UI thread.
 * registerFamilyReceiver listens for family-query broadcasts until onStop unregisters it.
 * startNextActivity leaves for the guide or home screen.
 */
package com.brameria.smartaircondition.login.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.UserInfo;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.Validator;
import cn.eldario.xmpp.bean.GetUserIdIQ;

import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.NetWorkException;
import com.brameria.smartaircondition.exception.UnpossibleException;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.guide.activity.GuideActivityFir;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.other.SetServerIPActivity;
import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.Locale;
import java.util.concurrent.Executor;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.packet.VCard;

@SuppressLint("HandlerLeak")
public class LoginActivity extends LvBaseActivity {

	/**
	 * Created and registered only by registerFamilyReceiver. onStop unregisters it and nulls both
	 * it and broadcastManager, so a second onStop does nothing.
	 */
	private BroadcastReceiver familyReceiver;

	XMPPConnection xmppConnection;
	/**
	 * phoneNumber and password are the trimmed inputs captured by btnLogin; queryDns builds its
	 * URL from phoneNumber.
	 */
	String phoneNumber;
	String password;

	@Bind(R.id.ll_section_1)
	LinearLayout llSection1;
	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.et_password)
	EditText etPassword;
	@Bind(R.id.login_checkbox)
	CheckBox loginCheckbox;
	@Bind(R.id.tv_forgot_psw)
	TextView tvForgotPsw;

	@Bind(R.id.ll_section_2)
	LinearLayout llSection2;
	@Bind(R.id.tv_regist)
	TextView tvRegister;
	@Bind(R.id.ll_section_3)
	LinearLayout llSection3;
	private LocalBroadcastManager broadcastManager;

	/**
	 * 登录XMPP服务器并保存账号信息
	 */
	static void loginXmpp(LoginActivity activity, String account, String pwd)
			throws ConnectFailedException, XMPPException {
		// Drops any existing connection first so that getConnection(true) yields a fresh one for
		// this account. A null result means no connection could be made and is turned into
		// ConnectFailedException.
		XmppManager.disconnect();
		XMPPConnection conn = XmppManager.getConnection(true);
		if (conn == null) {
			throw new ConnectFailedException();
		}
		try {
			conn.login(account, pwd);
		} catch (XMPPException e) {
			// Smack's SASL login reports a refused account or password without an error code ("SASL
			// authentication PLAIN failed: ..."); LoginTask knows it by code 401
			if (e.getXMPPError() == null && String.valueOf(e.getMessage()).startsWith("SASL authentication")) {
				throw new XMPPException(e.getMessage(), new XMPPError(401));
			}
			throw e;
		}
		// Reached only after a successful login. Subscription requests are left for manual
		// handling, the account and password are stored, and StoredB is set to true; initData had
		// reset StoredB to false when the screen opened.
		conn.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
		AppPreferences.getInstance().setCurrentAccount(account);
		AppPreferences.getInstance().setCurrentPassword(pwd);
		activity.application.userName = account;
		new UserInfo().user_name = account;
		AppPreferences.setStoredB(true);
	}

	/**
	 * 导入好友信息
	 */
	static void importFriends(LoginActivity activity) throws NetWorkException, UnpossibleException, XMPPException {
		// The checks run in a fixed order: offline gives NetWorkException and a blank user name
		// gives UnpossibleException, both before any local rows are deleted.
		if (!NetUtil.isConnected(activity.application)) {
			throw new NetWorkException();
		}
		if (TextUtil.isBlank(activity.application.getUserName())) {
			throw new UnpossibleException();
		}
		SQLiteDatabase database = ChatDatabaseHelper.getInstance(activity.getApplicationContext()).getWritableDatabase();
		// Deletes this user's saved friends and rebuilds them from the server roster, so the table
		// mirrors the roster after each import.
		ChatDatabaseHelper.deleteFriendsByUid(database, activity.application.getUserName());
		XMPPConnection conn = XmppManager.getConnectionWithRoster(true);
		Roster roster = conn.getRoster();
		// Loads the logged-in user's own vCard. A non-blank field named NICKNAME_ plus the friend
		// id replaces the nickname taken from the roster name.
		VCard card = new VCard();
		card.load(conn);
		// Only unfiled entries, those in no roster group, whose subscription is both, from or to
		// are stored; entries of any other type are skipped.
		for (RosterEntry entry : roster.getUnfiledEntries()) {
			if (RosterPacket.ItemType.both.name().equals(entry.getType().name())
					|| RosterPacket.ItemType.from.name().equals(entry.getType().name())
					|| RosterPacket.ItemType.to.name().equals(entry.getType().name())) {
				FriendInfo friendInfo = new FriendInfo();
				friendInfo.setFriendId(FriendRequestCache.getUsername(entry.getUser()));
				friendInfo.setNickname(VCardHelper.parseFirstSegment(entry.getName()));
				friendInfo.setGroup_name("");
				if (TextUtil.isNotBlank(card.getField("NICKNAME_" + friendInfo.getFriendId()))) {
					friendInfo.setNickname(card.getField("NICKNAME_" + friendInfo.getFriendId()));
				}
				ChatDatabaseHelper.saveFriendInfo(database, friendInfo, activity.application.getUserName());
			}
		}
	}

	/**
	 * 查询用户ID
	 */
	static void queryUserId(LoginActivity activity) throws XMPPException {
		activity.xmppConnection = XmppManager.getConnectionWithRoster(false);
		GetUserIdIQ query = new GetUserIdIQ();
		query.setUsername(activity.application.getUserName());
		// The collector is created before sending so that a fast reply matching this packet ID
		// cannot be missed, and it is cancelled whether or not a reply came.
		PacketCollector collector = activity.xmppConnection.createPacketCollector(new PacketIDFilter(query.getPacketID()));
		activity.xmppConnection.sendPacket(query);
		// Waits up to 30000 ms; a timeout becomes an XMPPException with error code 0. On success
		// the id goes both to the in-memory user info and to preferences.
		GetUserIdIQ result = (GetUserIdIQ) collector.nextResult(30000L);
		collector.cancel();
		if (result == null) {
			XMPPError error = new XMPPError(0);
			throw new XMPPException(error);
		}
		SoftApplication.getUserInfo().user_id = result.getUserId();
		AppPreferences.getInstance().setUserId(result.getUserId());
	}

	/**
	 * 查询DNS
	 */
	private void queryDns() {
		// ipQueryUrl is filled with the stored server IP, the port and the phone number, in that
		// order. The request is tagged with this class's simple name, and both listeners receive
		// this activity.
		String url = String.format(Locale.CHINA, DeviceConfig.ipQueryUrl, AppPreferences.getSerip(), AppPreferences.getSerport(), phoneNumber);
		LoginErrorListener listener = new LoginErrorListener(this);
		LoginResponseListener response = new LoginResponseListener(this);
		JsonObjectRequest request = new JsonObjectRequest(url, response, listener, (byte) 0);
		request.setDescription("DNS查询");
		VolleyHelper.addRequest(getApplicationContext(), request, getClass().getSimpleName());
	}

	@OnClick(R.id.tv_forgot_psw)
	public void btnForgotPsw() {
		// 忘记密码
		Intent intent = new Intent(getApplicationContext(), ForgotPsw.class);
		// Pre-fills the forgot-password screen with whatever is typed, even an empty string.
		intent.putExtra("username", etPhone.getText().toString());
		startActivity(intent);
	}

	@OnClick(R.id.btn_login)
	public void btnLogin() {
		RequestHelper.hideKeyboard(LoginActivity.this);
		// The network check comes before any input is read, so nothing is validated while offline.
		if (!NetUtil.isConnected(application)) {
			ToastHelper.showToast(getApplicationContext(), R.string.network_is_not_available);
			return;
		}
		phoneNumber = etPhone.getText().toString().trim();
		password = etPassword.getText().toString().trim();

		String pn = AppPreferences.getPhoneNumber();
		// Typing **netaddr, in any letter case, opens the server address screen instead of logging
		// in. Otherwise the checks below run in order, and the first failure shows a centred
		// toast.
		if ("**netaddr".equals(phoneNumber.toLowerCase(Locale.CHINA))) {
			Intent intent = new Intent(application, SetServerIPActivity.class);
			startActivity(intent);
		} else if (TextUtil.isBlank(phoneNumber)) {
			ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._null_name));
		} else if (TextUtil.isBlank(password)) {
			ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._null_pwd));
		} else if (!Validator.isAlphanumericCode(password)) {
			ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._error_pwd));
		} else if (DeviceConfig.enabled) {
			showProgress(getString(R.string._n_login));
			if (pn.equals(phoneNumber)) {
				if (!RequestHelper.isConfigured()) {
					queryDns();
				} else {
					startLogin();
				}
			} else {
				queryDns();
			}
		} else {
			showProgress(getString(R.string._n_login));
			startLogin();
		}
	}

	@OnClick(R.id.tv_regist)
	public void btnRegister() {
		// 注册
		Intent intent = new Intent(getApplicationContext(), Regist.class);
		startActivity(intent);
	}

	@Override
	public final void initView() {
		// Translucent status bars exist only from KitKat on; older versions keep the default
		// window.
		if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.layout_login);
		// Fills the @Bind fields and hooks the @OnClick methods through the generated binder, so
		// the views are non-null only after this call.
		ButterKnife.bind(this);
	}

	@Override
	public final void initData() {
		AppPreferences.setStoredB(false);
	}

	@Override
	public final void initListeners() {
		tvForgotPsw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Despite its name, w holds the screen height. For example, a 1920 px screen with a 60 px
		// status bar gives h = 1860 and h1 = 744 for each of sections 1 and 2. It also gives h3 =
		// 1860 - 1488 = 372 for section 3.
		int w = ScreenUtil.getScreenHeight(application);
		int statusBarHeight = ScreenUtil.getStatusBarHeight(application);
		int h = w - statusBarHeight;
		int h1 = h * 2 / 5;
		int h3 = h - h * 4 / 5;

		// Sections 1 and 2 share this one LayoutParams object.
		LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h1);
		llSection1.setLayoutParams(l1);
		llSection2.setLayoutParams(l1);

		LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h3);
		llSection3.setLayoutParams(l3);

	}

	@Override
	public final void initEvents() {
		// Runs connectAndStopService when the screen opens; registerFamilyReceiver later calls
		// connectAndStartService.
		RequestHelper.connectAndStopService();
	}

	public final void startLogin() {
		// Each call submits a new LoginTask to the shared executor from ExecutorManager, which
		// keeps the work off the UI thread.
		Executor executor = ExecutorManager.getExecutor();
		LoginTask loginTask = new LoginTask(this);
		executor.execute(loginTask);
	}

	public final void registerFamilyReceiver() throws NetWorkException {
		// Throws before touching either receiver field when offline, so nothing is left
		// registered. Otherwise one FamilyQueryReceiver takes both actions through local
		// broadcasts only, and then the service is started.
		if (!NetUtil.isConnected(application)) {
			throw new NetWorkException();
		}
		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		familyReceiver = new FamilyQueryReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.query.family");
		filter.addAction("com.action.query.family.fail");
		broadcastManager.registerReceiver(familyReceiver, filter);
		RequestHelper.connectAndStartService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any waiting dialog still showing so that it does not outlive the activity.
		dismissWaitingDialog();
	}

	protected final void startNextActivity() {
		Intent i;
		// appManager decides between the guide and the home screen. finish then removes the login
		// screen from the back stack.
		if (appManager.isShowGuide()) {
			i = new Intent(getApplicationContext(), GuideActivityFir.class);
		} else {
			i = new Intent(getApplicationContext(), HomeFragmentActivity.class);
		}
		startActivity(i);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the phone on every resume. When the remember option is stored as selected, the
		// password field gets the saved password, or the stored mask when there is one, and that
		// field text is what btnLogin later reads.
		String pn = AppPreferences.getPhoneNumber();
		etPhone.setText(pn);
		boolean selected = AppPreferences.getSelected();
		if (selected) {
			String password = AppPreferences.getPassword();
			etPassword.setText(password);
			loginCheckbox.setChecked(true);
			String passwordMask = AppPreferences.getPasswordMask();
			if (passwordMask != null)
				etPassword.setText(passwordMask);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null checks make this a no-op when registerFamilyReceiver never ran or has already
		// been undone.
		if (familyReceiver != null && broadcastManager != null) {
			broadcastManager.unregisterReceiver(familyReceiver);
			familyReceiver = null;
			broadcastManager = null;
		}
	}
}
