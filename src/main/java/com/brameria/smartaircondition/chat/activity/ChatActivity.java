/*
 * One-to-one XMPP chat screen with a friend, backed by a local SQLite chat store. BaseActivity's
 * hooks build it in steps that depend on each other: initView binds views, initData opens the
 * database and gets the connection and chat, initListeners uses displayName and the bound views,
 * and initEvents attaches the adapter to the list view found in initListeners. sendMessage adds an
 * outgoing bubble to the messages list shared with the adapter, sends the packet, stores the row
 * and writes its id back. onResume registers the incoming-packet listener and onPause removes it.
 * The static helpers give the listener and handler classes access to this screen's state.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.StorageUtil;
import cn.eldario.common.util.TextUtil;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.adapter.ChatListAdapter;
import com.brameria.smartaircondition.chat.view.FaceRelativeLayout;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.friend.activity.ChatDetail;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Presence;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ChatActivity extends BaseActivity {

	// Assigned in onCreate to the newest screen; nothing in this class resets it.
	private static ChatActivity instance = null;
	// Folder on external storage where the picture and camera actions create a timestamped photo
	// file; mkdirs runs before each use.
	private static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/chakonger/Camera");

	// May be null when XmppManager returns no connection; initData catches the failure that
	// follows, and onConnectionChanged replaces it after a reconnect.
	private XMPPConnection connection;
	private ChatManager chatManager;
	MediaPlayer mediaPlayer;
	// Created in onResume when absent and added to connection; onPause removes and nulls it, so
	// each resume installs a new one.
	private PacketListener packetListener;
	ListView messageListView;
	private ImageView commonMoreView;

	private Button sendButton;
	private EditText messageInput;

	private TextView titleView;
	ChatListAdapter messageAdapter;

	private Chat chat;
	String myUserId;
	SQLiteDatabase database2;
	ChatDatabaseHelper dbHelper2;

	// Full id in "account@host" form; friendAccount holds only the part before '@' (parseAccount),
	// and the database calls use that shorter form.
	String friendId;// 好友的OpenfireId
	String userExtra = "";
	String displayName;// 好友name

	String friendAccount;
	List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	String draft = "";
	// Set by loadHistory and cleared only by finishHistoryLoading, so at most one history load
	// runs at a time.
	boolean historyLoading = false;
	boolean historyLoaded = false;

	List<String> pendingIds;

	@Bind(R.id.iv_hat_bg)
	ImageView iv_hat_bg;

	@Bind(R.id.iv_weather)
	ImageView iv_weather;

	@Bind(R.id.rl_weather)
	RelativeLayout rl_weather;

	@Bind(R.id.tv_up)
	TextView tv_up;
	@Bind(R.id.ll_common_more)
	View ll_common_more;

	private FriendInfo friendInfo;

	// Request codes given to startActivityForResult by the picture and camera actions.
	final static int REQUEST_FILE = 3021;
	final static int REQUEST_CAMERA = 3023;
	private File photoFile = null;

	// postChatMessage posts entities here, with what set to the entity's numeric msgType.
	Handler messageHandler = new ChatActivityMessageHandler(this);
	Handler mainHandler = new ScrollHandler(this);
	Handler uiHandler = new WeatherHandler(this);

	// Gives the helper classes access to parseAccount: the text before '@', or null.
	static String getAccountName(String friendAndHost) {
		return parseAccount(friendAndHost);
	}

	static void setLastMessageId(ChatActivity activity, int id) {
		activity.updateLastMsgId(id);
	}

	// 按消息类型交给消息Handler处理
	static void postChatMessage(ChatActivity activity, ChatMsgEntity entity) {
		// msgType must be a decimal integer string such as "0"; any other text makes parseInt
		// throw NumberFormatException before anything is posted.
		Message message = activity.messageHandler.obtainMessage();
		message.what = Integer.parseInt(entity.getMsgType());
		message.obj = entity;
		message.sendToTarget();
	}

	static void openFriendDetail(ChatActivity activity, String friendId) {
		Intent intent = new Intent(activity, FriendDetailActivity.class);
		intent.putExtra("friendId", friendId);
		activity.startActivity(intent);
	}

	// A single-item dialog; the choice and the entity go to MessageOptionsDialogListener.
	static void showResendDialog(ChatActivity activity, String title,
			ChatMsgEntity entity) {
		String[] items = { "重发消息" };
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(items, new MessageOptionsDialogListener(activity, entity))
				.create().show();
	}

	// Item order is copy, delete current, delete all; ChatActivityMenuListener receives the entity
	// and the whole list for the delete cases.
	static void showMessageMenu(ChatActivity activity, String title,
			ChatMsgEntity entity, List<ChatMsgEntity> list) {
		String[] items = { activity.getString(R.string._copy_current_item),
				activity.getString(R.string._delete_current_item),
				activity.getString(R.string._delete_all_items) };
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setItems(items,
						new ChatActivityMenuListener(activity, entity, list))
				.create().show();
	}

	// Does nothing when the path is blank, the player is null (after onDestroy), or it is already
	// playing, so a tap during playback does not restart it. reset lets a player that finished an
	// earlier clip take a new source. prepare is synchronous. An IOException from setDataSource or
	// prepare is only printed.
	static void playVoice(ChatActivity activity, String path) {
		if (!TextUtil.isBlank(path) && activity.mediaPlayer != null
				&& !activity.mediaPlayer.isPlaying()) {
			try {
				activity.mediaPlayer.reset();
				activity.mediaPlayer.setDataSource(path);
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				activity.mediaPlayer.setLooping(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Two-item dialog (delete this message, delete all); ChatDeleteDialogListener receives the
	// entity and the list.
	static void showDeleteMenu(ChatActivity activity, String title,
			ChatMsgEntity entity, List<ChatMsgEntity> list) {
		String[] items = { "删除本条消息", "删除全部消息" };
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setItems(items,
						new ChatDeleteDialogListener(activity, entity, list))
				.create().show();
	}

	// Sets the flag and returns true on every call, so a caller can use the call as its own
	// boolean result.
	static boolean markHistoryLoaded(ChatActivity activity) {
		activity.historyLoaded = true;
		return true;
	}

	// Clears the guard so the next loadHistory call can start a new load; returns false on every
	// call.
	static boolean finishHistoryLoading(ChatActivity activity) {
		activity.historyLoading = false;
		return false;
	}

	// A null msg means a fresh send of the input box text. A non-null msg resends that entity. The
	// steps are: network check, blank check, new bubble for a fresh send, packet send, status
	// update, database insert, row id written back, then friend bookkeeping. Any exception marks
	// the message unsent, and finally hides the spinner.
	final void sendMessage(Type type, ChatMsgEntity msg) {
		// Returns before anything is changed, so an offline tap keeps the typed text in the input
		// box.
		if (!NetUtil.isNetworkAvailable(application)) {
			ToastHelper.showToast(application,
					R.string.network_is_not_available);
			return;
		}
		// A resend uses the entity's text as stored; a fresh send uses the trimmed input, so "  hi
		// " goes out as "hi".
		String msgontent = msg != null ? msg.getText() : messageInput.getText().toString().trim();
		// Text is required only for a fresh send; when an entity is passed in, its own text goes
		// into the packet body and the database row instead of the input.
		if (!TextUtil.isNotBlank(msgontent) && msg == null) {
			ToastHelper.showCenteredToast(application,
					getString(R.string._n_msg_not_be_null));
			return;
		}
		// Only a fresh send appends a bubble; the progress update below acts on whatever entity is
		// currently last in the adapter, while status and id go to the passed entity when given.
		if (msg == null) {
			// The new bubble is outgoing (comMsg false) and has type "0". It starts marked as
			// completed, and a failure below sets that to false.
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setDate(getCurrentTime());
			entity.setComMsg(false);
			entity.setText(msgontent);
			entity.setSendCompleted(true);
			entity.setMsgType("0");
			entity.setMineOpenFireId(application.getUserName());
			messages.add(entity);
			messageAdapter.notifyDataSetChanged();
			messageInput.setText("");
			// Scrolls so the new bubble, now the last row, is visible.
			messageListView.setSelection(messageListView.getCount() - 1);
		}
		try {
			setProgressVisible(true);

			org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
			message.setBody(msgontent);
			// msgType and msgTime travel as packet properties; msgTime uses
			// DateUtil.DATETIME_FORMAT, the same format the database row gets.
			message.setProperty("msgType", "0");
			message.setType(type);
			message.setProperty("msgTime", DateUtil.DATETIME_FORMAT.format(new Date()));
			// If chat is still null (createChat never reached), the NullPointerException lands in
			// the generic catch and the message is marked unsent.
			chat.sendMessage(message);

			// Marks the sent bubble as sent once chat.sendMessage returns, before the local
			// database insert runs.
			setSendStatusOf(msg, true);

			// The insert returns the row id, which is copied onto the sent bubble so later deletes
			// can address that row.
			String userId = application.getUserName();
			// 保存到本地数据库
			int id = dbHelper2.insertChatRecord(
					database2,
					userId,
					friendAccount,
					"0",
					DateUtil.DATETIME_FORMAT.format(new Date()),
					msgontent,
					"",
					"0",
					"",
					System.currentTimeMillis() + "",
					"");
			// 更新最后一条信息id
			if (msg != null) {
				// A resend holds its own entity reference, so the id goes straight onto it. A
				// fresh send's bubble was appended last, so updateLastMsgId reaches it.
				msg.setMsgId(id);
				messageAdapter.notifyDataSetChanged();
			} else {
				updateLastMsgId(id);
			}

			// Runs only after both the send and the insert succeed; both helpers identify the
			// friend by the account part, not the full id.
			ChatDatabaseHelper.markFriendSended(database2, userId, friendAccount);
			ChatDatabaseHelper.updateFriendLastChatTime(database2, userId,
					friendAccount);// 更新最后一条聊天时间
		} catch (IllegalStateException e) {
			// An IllegalStateException is treated as a lost XMPP link: the chat service is asked
			// to start if idle, and the user is told the IM server is unreachable.
			startChatServiceIfIdle();
			ToastHelper.showCenteredToast(application,
					getString(R.string._n_not_connect_im_server));
			e.printStackTrace();
			setSendStatusOf(msg, false);
		} catch (Exception e) {
			// Any other failure is only printed before the message is marked unsent.
			e.printStackTrace();
			setSendStatusOf(msg, false);
		} finally {
			// Runs after success or failure. The two early returns above happen before the spinner
			// is shown, so they never need this.
			setProgressVisible(false);
		}
	}

	// Returns null for blank input or input with no '@'. Otherwise it returns the text before the
	// first '@'. For example, "u1@host" gives "u1" and "a@b@c" gives "a". A leading '@' as in
	// "@host" gives "".
	private static String parseAccount(String friendAndHost) {
		String id = null;
		if (TextUtil.isBlank(friendAndHost) || !friendAndHost.contains("@")) {
			return id;
		}
		id = friendAndHost.split("\\@")[0];
		return id;
	}

	// Acts on the adapter's last entry, which is the message just sent only if nothing was
	// appended after it; with an empty adapter the id is dropped.
	private void updateLastMsgId(int id) {
		if (messageAdapter.getCount() != 0) {
			ChatMsgEntity msg = messageAdapter.getMessages().get(
					messageAdapter.getCount() - 1);
			msg.setMsgId(id);
			messageAdapter.notifyDataSetChanged();
		}
	}

	private void updateSendStatus(boolean done) {
		if (messageAdapter.getCount() != 0) {
			ChatMsgEntity msg = messageAdapter.getMessages().get(
					messageAdapter.getCount() - 1);
			msg.setSendCompleted(done);
			messageAdapter.notifyDataSetChanged();
			messageListView.setSelection(messageListView.getCount() - 1);
		}
	}

	// A null entity stands for a fresh send, so the last bubble is updated and the list scrolls to
	// the end; a given entity is updated in place without scrolling.
	private void setSendStatusOf(ChatMsgEntity msg, boolean done) {
		if (msg == null) {
			updateSendStatus(done);
			return;
		}
		msg.setSendCompleted(done);
		messageAdapter.notifyDataSetChanged();
	}

	// Shows or hides the spinner on the adapter's last row, whichever message that is, and scrolls
	// to it; an empty adapter is left untouched.
	private void setProgressVisible(boolean isVisible) {
		if (messageAdapter.getCount() != 0) {
			ChatMsgEntity msg = messageAdapter.getMessages().get(
					messageAdapter.getCount() - 1);
			msg.setShowProgressbar(isVisible);
			messageAdapter.notifyDataSetChanged();
			messageListView.setSelection(messageListView.getCount() - 1);
		}
	}

	public static ChatActivity getInstance() {
		return instance;
	}

	// The null check covers the player released in onDestroy; stop is only called while playback
	// is running.
	final void stopPlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	// The guard makes a call return without effect while a load is running. Each load gets a new
	// cached thread pool that runs just this one task.
	final void loadHistory() {
		if (!historyLoading) {
			historyLoading = true;
			Executors.newCachedThreadPool().execute(new ChatHistoryLoader(this));
		}
	}

	// A null binder means the chat service is not bound, and then nothing happens.
	private static void startChatServiceIfIdle() {
		ChatBinder binder = ChatServiceConnector.getInstance().getService();
		if (binder != null) {
			binder.startIfIdle(); // 开启服务
		}
	}

	// The quoted 'IMG' is literal text; a photo made at 14:05:09 gets a name ending in
	// "_140509.jpg". Two names made within the same second are identical.
	private static String createPhotoName() {
		Date localDate = new Date(System.currentTimeMillis());
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
				.format(localDate) + ".jpg";
	}

	static String getCurrentTime() {
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}

	// Each call starts a new roster-loading thread; synchronized only serialises the calls that
	// start threads, not the threads themselves.
	private synchronized void startRefresh() {
		new ChatActivityRosterLoadThread(ChatActivity.this).start();
	}

	// Removes itself from LocationService before starting anything, then passes the fix's district
	// and city to WeatherFetchTask on a background pool.
	@Override
	public final void onLocated(AMapLocation location) {
		LocationService.getInstance().removeListener(this);
		String city = location.getCity();
		String district = location.getDistrict();
		Executors.newCachedThreadPool().execute(
				new WeatherFetchTask(this, district, city));
	}

	// After a successful reconnect, connection, chatManager and chat are rebuilt for the current
	// friendId. Presence is sent if the connection is authenticated; otherwise the service is
	// asked to start. The packet listener belongs to the old connection object, so it is added
	// again, but only while packetListener is set, which is between onResume and onPause.
	@Override
	public final void onConnectionChanged(boolean success) {
		super.onConnectionChanged(success);
		if (success) {
			AppLog.debug("IM重连成功");
			connection = XmppManager.getConnectionWithRoster(true);
			if (connection != null) {
				chatManager = connection.getChatManager();
				chat = chatManager.createChat(this.friendId, null);
			}
			try {
				if (connection != null && connection.isAuthenticated()) {
					Presence presence = new Presence(Presence.Type.available);
					connection.sendPacket(presence);
				} else {
					startChatServiceIfIdle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (packetListener != null && connection != null) {
				MessageTypeFilter filter = new MessageTypeFilter(Type.chat);
				connection.addPacketListener(packetListener, filter);
			}
		} else {
			AppLog.debug("IM重连失败");
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		// Set before super.onCreate, so code reached from BaseActivity's onCreate that calls
		// getInstance already sees this screen.
		instance = this;
		super.onCreate(paramBundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing and nulling the player makes playVoice and stopPlaying skip it afterwards.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// For key code 4 (KEYCODE_BACK), the press is consumed when hideFaceView returns true;
		// otherwise normal key handling runs.
		if ((paramInt == 4)
				&& ((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout))
						.hideFaceView()) {
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses the same chat screen for another friend; the old messages are cleared before the
		// new friend's history is loaded.
		friendId = intent.getStringExtra("FRIENDID");
		userExtra = intent.getStringExtra("user");
		displayName = intent.getStringExtra("username");
		friendAccount = parseAccount(friendId);
		friendInfo = ChatDatabaseHelper.loadFriendByIds(database2,
				friendAccount, AppPreferences.getCurrentAccount());
		if (friendInfo != null && TextUtil.isNotBlank(friendInfo.getNickname())) {
			displayName = friendInfo.getNickname();
		}
		// Strips "ckrhu_" from the shown name, the same as initListeners.
		titleView.setText(displayName.replace("ckrhu_", ""));
		messageAdapter.setFriendId(friendInfo == null ? "" : friendInfo
				.getImageUrl());
		// Cleared in place, so the adapter, which holds this same list object, shows it empty at
		// once.
		messages.clear();
		messageAdapter.notifyDataSetChanged();

		loadHistory();

		// Uses chatManager set in initData; it is null if getChatManager was never reached.
		if (chatManager != null) {
			chat = chatManager.createChat(friendId, null);
		}
	}

	@Override
	protected void onPause() {
		// setImei gets "" here and friendAccount in onResume, bracketing the time this screen is
		// in the foreground.
		application.setImei("");
		super.onPause();

		if (connection != null) {
			// Removed before the field is nulled, so the connection does not keep delivering to a
			// paused screen.
			connection.removePacketListener(packetListener);
		}
		packetListener = null;
		stopPlaying();
	}

	// A set isLoggedIn flag makes the list reload from history once, and the flag is reset to
	// false. Each resume clears the friend's unread state, cancels notification 3, clears the
	// binder's pending data, refreshes the roster and re-registers the packet listener.
	@Override
	protected void onResume() {
		super.onResume();
		application.setImei(friendAccount);
		if (application.isLoggedIn()) {
			messages.clear();
			messageAdapter.setMessages(messages);
			messageAdapter.notifyDataSetChanged();
			loadHistory();
			application.setLoggedIn(false);
		}
		ChatDatabaseHelper.clearFriendUnread(database2, myUserId, friendAccount);
		ChatBinder binder = ChatServiceConnector.getInstance().getService();
		if (binder != null) {
			binder.cancelNotification(3);
			binder.clearPending();
		}
		startRefresh();
		MessageTypeFilter localMessageTypeFilter = new MessageTypeFilter(
				Type.chat);
		// Reuses a listener left from an earlier resume; onPause normally nulls it, so a new one
		// is usually made.
		if (packetListener == null) {
			packetListener = new ChatActivityPacketListener(this);
		}
		// With a null connection no incoming packets reach this screen until onConnectionChanged
		// adds the listener.
		if (connection != null) {
			connection.addPacketListener(packetListener, localMessageTypeFilter);
		}

	}

	@Override
	protected void onStop() {
		// Each time the screen stops, records with the fixed peer "customerservice_lv" for the
		// current user are deleted.
		ChatDatabaseHelper.deleteChatRecords(database2,
				application.getUserName(), "customerservice_lv");
		super.onStop();
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_chat);
		// Must follow setContentView so the bound ids exist; otherwise findRequiredView fails.
		ButterKnife.bind(this);
	}

	// The chat-related fields are filled in a set order: the database first, then the intent
	// extras and the friend row, which may replace displayName with a nickname, then the
	// connection. A null connection makes getChatManager throw. The catch then only asks the
	// service to start, leaving chatManager and chat null.
	@Override
	public final void initData() {
		pendingIds = new ArrayList<String>();
		dbHelper2 = ChatDatabaseHelper.getInstance(this);
		database2 = dbHelper2.getWritableDatabase();
		myUserId = application.getUserName();
		Intent intent = getIntent();
		friendId = intent.getStringExtra("FRIENDID");
		userExtra = intent.getStringExtra("user");
		displayName = intent.getStringExtra("username");
		friendAccount = parseAccount(friendId);
		friendInfo = ChatDatabaseHelper.loadFriendByIds(database2,
				friendAccount, AppPreferences.getCurrentAccount());
		if (friendInfo != null && TextUtil.isNotBlank(friendInfo.getNickname())) {
			displayName = friendInfo.getNickname();
		}
		connection = XmppManager.getConnectionWithRoster(true);
		try {
			chatManager = connection.getChatManager();
			Presence presence = new Presence(Presence.Type.available);
			connection.sendPacket(presence);
			chat = chatManager.createChat(friendId, null);
		} catch (Exception e) {
			startChatServiceIfIdle();
		}
	}

	@Override
	public final void initListeners() {
		messageListView = ((ListView) findViewById(R.id.listview));
		sendButton = ((Button) findViewById(R.id.btn_send));
		sendButton.setOnClickListener(this);
		messageInput = ((EditText) findViewById(R.id.et_sendmessage));
		commonMoreView = (ImageView) findViewById(R.id.iv_common_more);
		// Also needs ll_common_more, bound by initView, and displayName from initData, which
		// replace below dereferences.
		commonMoreView.setVisibility(View.VISIBLE);

		ll_common_more.setOnClickListener(this);
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		findViewById(R.id.tv_common_comp).setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.tv_common_title));
		titleView.setText(displayName.replace("ckrhu_", ""));
		findViewById(R.id.ll_picture).setOnClickListener(this);
		findViewById(R.id.ll_camera).setOnClickListener(this);
		((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout))
				.setChatInputCallback(new ChatInputCallbackImpl(this));
	}

	@Override
	public final void initEvents() {
		// The adapter is given the same messages list object, so edits to messages followed by
		// notifyDataSetChanged show in the view.
		this.messageAdapter = new ChatListAdapter(this);
		messageAdapter.setAvatarMode("1");
		messageAdapter.setMessages(messages);
		messageAdapter.setFriendId(friendInfo == null ? "" : friendInfo
				.getImageUrl());
		messageListView.setAdapter(messageAdapter);
		messageAdapter.notifyDataSetChanged();
		loadHistory();
		messageListView.setOnScrollListener(new ChatActivityScrollListener(this));
		messageAdapter.setAvatarClickCallback(new ChatItemCallbackImpl(this));
		messageAdapter.setVoiceClickCallback(new VoicePlayCallbackImpl(this));
		// The player the voice rows play through; onDestroy releases it.
		mediaPlayer = new MediaPlayer();
		messageAdapter.setLongClickCallback(new SendStatusCallbackImpl(this));

		// Shifts rl_weather up by 60dp converted to pixels for the current screen.
		int offset = ScreenUtil.dip2px(getApplicationContext(), 60.0F);
		rl_weather.setTranslationY(-offset);
		// The cast requires this activity to be a LocationCallback; onLocated is its callback.
		LocationService.getInstance().addListener((LocationCallback) this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:// 返回
			finish();
			break;
		case R.id.tv_common_comp:
			// Opens ChatDetail only when friendAccount is non-blank, that is, friendId contained
			// '@'; no extras are passed.
			if (TextUtil.isNotBlank(friendAccount)) {
				Intent localIntent = new Intent(getApplicationContext(), ChatDetail.class);
				startActivity(localIntent);
			}
			break;
		case R.id.btn_send:
			sendMessage(Type.chat, null);
			break;

		// 选取图片
		case R.id.ll_picture:
			try {
				cameraDir.mkdirs();
				// The file name is generated here, but the pick intent does not carry it.
				photoFile = new File(cameraDir, createPhotoName());
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, REQUEST_FILE);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "not find photo", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case R.id.ll_camera:
			// Camera capture needs writable external storage; without it the user is told and
			// nothing is started.
			if (!StorageUtil.isExternalStorageWritable()) {
				ToastHelper.showCenteredToast(application,
						getString(R.string._no_sdcard));
				return;
			}

			try {
				cameraDir.mkdirs();
				photoFile = new File(cameraDir, createPhotoName());
				File file = photoFile;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
				// EXTRA_OUTPUT asks the camera app to write the full-size image to photoFile
				// instead of returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, REQUEST_CAMERA);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, R.string._no_found_camera,
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ll_common_more:
			Intent localIntent2 = new Intent();
			// The settings screen gets the account part as "fid", the shown name as "fname" and
			// "jumppage" set to "1".
			localIntent2.putExtra("fid", friendAccount);
			localIntent2.putExtra("fname", displayName);
			localIntent2.putExtra("jumppage", "1");
			localIntent2.setClass(this, SingleChatSettingActivity.class);
			startActivity(localIntent2);
			break;
		}
	}
}
