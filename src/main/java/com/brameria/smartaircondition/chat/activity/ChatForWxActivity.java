/*
 * Runs a one-to-one XMPP text chat screen for the friend named in the launching intent. initData
 * reads the friend's ids, starts a worker thread that loads stored history, and opens a Smack Chat
 * on the shared connection. onResume registers a chat-type packet listener and onPause removes it.
 * Incoming, historical and locally sent entries all end up in the messages list behind
 * ChatListAdapter, and dispatchMessage routes entities through messageHandler keyed by their
 * msgType. initListeners reads displayName set in initData, and initEvents uses listView found in
 * initListeners, so these three must run in that order.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.StorageUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.adapter.ChatListAdapter;
import com.brameria.smartaircondition.chat.view.FaceRelativeLayout;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.activity.ChatDetail;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.wx.db.ChatRecordDao;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Presence;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ChatForWxActivity extends BaseActivity {
	
	// Full id taken from the "FRIENDID" extra and passed to createChat; friendJid holds only its
	// part before "@".
	String friendId;
	private Chat chat;
	
	
	// Set from application.getUserName() in initData.
	String myJid;
	String friendJid;
	private String displayName;
	String userId = "";
	ListView listView;
	// Backs the chat list: handed to chatAdapter in initEvents, and appended to directly when
	// sending, before notifyDataSetChanged.
	List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	ChatRecordDao chatDbManager;
	MediaPlayer mediaPlayer;
	String tempText = "";
	private TextView titleView;
	private ImageView moreButton;
	private File imageFile;
	
	// Directory under external storage (SDCard) for image files
	private final static File cameraDir = new File(Environment
			.getExternalStorageDirectory()
			+ "/chakonger/Camera");
	private FriendInfo friendInfo;
	private EditText inputEditText;
	private Button sendButton;
	ChatListAdapter chatAdapter;
	
	// 用于处理UI更新的Handler
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new MessageUiHandler(this);
	private XMPPConnection xmppConnection;
	private ChatManager chatManager;
	private PacketListener packetListener;
	private boolean paused;
	
	// A blank msgType becomes "0", so an untyped entity is handled as type 0; for example "2"
	// gives what = 2. A non-numeric type makes Integer.parseInt throw NumberFormatException, which
	// this method does not catch.
	void dispatchMessage(ChatMsgEntity msg) {
		Message message = messageHandler.obtainMessage();
		String msgType = "0";
		if (TextUtil.isNotBlank(msg.getMsgType())) {
			msgType = msg.getMsgType();
		}
		message.what = Integer.parseInt(msgType);
		message.obj = msg;
		message.sendToTarget();
	}

	// 打开好友详细资料界面
	void showFriendDetail(String friendId) {
		Intent intent = new Intent(this, FriendDetailActivity.class);
		intent.putExtra("friendId", friendId);
		startActivity(intent);
	}

	// 清空当前消息并逐条显示历史记录
	void showHistory(List<ChatMsgEntity> list) {
		// A null list leaves the shown messages untouched; otherwise each entity is posted through
		// dispatchMessage rather than added to the list here.
		if (list != null) {
			if (messages != null) {
				messages.clear();
			}
			for (ChatMsgEntity entity : list) {
				dispatchMessage(entity);
			}
		}
	}

	// 取出@前面的用户名
	static String extractUserId(String remote) {
		if (TextUtil.isBlank(remote)) {
			return null;
		}
		if (remote.contains("@")) {
			remote = remote.split("\\@")[0];
			return remote;
		} else {
			return null;
		}
	}

	// Stamps the last adapter row with the id returned by insertChatRecord, which relies on the
	// just-sent message still being last. It does nothing on an empty list.
	void updateLastMsgId(int msgid) {
		if (chatAdapter.getCount() != 0) {
			chatAdapter.getMessages().get(chatAdapter.getCount() - 1).setMsgId(msgid);
			chatAdapter.notifyDataSetChanged();
		}
	}

	// 播放语音文件
	void playVoice(String path) {
		// Ignored when the path is blank, no player exists, or a clip is already playing. reset()
		// returns a used player to its idle state so setDataSource is allowed, and prepare()
		// blocks until the file is ready. An IOException is only logged, and no sound plays.
		if (!TextUtil.isBlank(path) && mediaPlayer != null && !mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setLooping(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Marks the last row as sent or failed, then scrolls to it; an empty adapter is left alone.
	private void updateLastSendCompleted(boolean sendCompleted) {
		if (chatAdapter.getCount() != 0) {
			chatAdapter.getMessages().get(chatAdapter.getCount() - 1).setSendCompleted(sendCompleted);
			chatAdapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);
		}
	}

	// Shows or hides the progress bar on the last row and scrolls to the bottom; it does nothing
	// when the list is empty.
	private void updateLastProgress(boolean showProgressBar) {
		if (chatAdapter.getCount() != 0) {
			chatAdapter.getMessages().get(chatAdapter.getCount() - 1).setShowProgressbar(showProgressBar);
			chatAdapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);
		}
	}

	// Stops only a clip that is playing; onPause uses this so audio does not continue off screen.
	final void stopPlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	Handler uiHandler = new ImStatusHandler(this);
	private static ChatForWxActivity instance;
	Handler historyHandler = new HistoryCommandHandler(this);

	// The progress dialog is shown here, while ChatForWxHistoryThread does the loading off the
	// main thread. It is called from initData, onNewIntent and twice from onResume, so each call
	// starts a new thread.
	private void loadHistory() {
		ProgressDialogUtil.showProgress("正在获取历史记录...", this);
		new ChatForWxHistoryThread(this).start();
	}

	// Calls startIfIdle on the chat service, and does nothing while that service is not bound.
	private static void startChatServiceIfIdle() {
		ChatBinder chatService = ChatServiceConnector.getInstance().getService();
		if (chatService != null) {
			chatService.startIfIdle();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String imageFileName = dateFormat.format(date) + ".jpg";
		return imageFileName;
	}

	static String getCurrentTime() {
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}

	@Override
	public void onConnectionChanged(boolean isConnect) {
		super.onConnectionChanged(isConnect);
		if (isConnect) {
			AppLog.error("IM重连成功");
			// The connection and chat are built again after a reconnect, because the old Chat
			// belongs to the previous connection. The chat is only built again when a connection
			// is returned.
			this.xmppConnection = XmppManager.getConnectionWithRoster(true);
			if (xmppConnection != null) {
				chatManager = xmppConnection.getChatManager();
				this.chat = chatManager.createChat(friendId, null);
			}
			// Presence is announced only on an authenticated connection; a null or unauthenticated
			// one instead shows a toast and asks the chat service to start.
			try {
				if (xmppConnection == null || !xmppConnection.isAuthenticated()) {// 连接为空或者没有链接
					ToastHelper.showCenteredToast(getApplicationContext(), "连接服务器异常");
					startChatServiceIfIdle();
				} else {
					// 调用所有包得监听;宣告存在
					Presence presence = new Presence(Presence.Type.available);
					xmppConnection.sendPacket(presence);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// packetListener is non-null only between onResume and onPause, so a reconnect while
			// paused registers nothing, and the next onResume adds the listener.
			if (packetListener != null && xmppConnection != null) {
				MessageTypeFilter filter = new MessageTypeFilter(Type.chat);
				xmppConnection.addPacketListener(packetListener, filter);
			}
		} else {
			AppLog.error("IM重连失败");
		}
	};
	

	@Override
	public void initView() {
		setContentView(R.layout.layout_chat);
	}

	@Override
	public void initData() {
		// History loads on a worker thread while the connection is set up here. The chat is only
		// set up when a connection is returned.
		chatDbManager = new ChatRecordDao(application);
		myJid = application.getUserName();
		Intent intent = getIntent();
		friendId = intent.getStringExtra("FRIENDID");
		userId = intent.getStringExtra("user");
		displayName = intent.getStringExtra("username");

		// friendJid is null when friendId has no "@".
		friendJid = extractUserId(friendId);
		friendInfo = chatDbManager.getFriend(friendJid);
		// A stored, non-blank nickname replaces the "username" extra as the title.
		if (friendInfo != null && TextUtil.isNotBlank(friendInfo.getNickname())) {
			displayName = friendInfo.getNickname();
		}

		loadHistory();
		// When no connection comes back, chatManager and chat stay null; a later send then fails
		// inside the try block and is shown as a failed row.
		this.xmppConnection = XmppManager.getConnectionWithRoster(true);
		if (xmppConnection != null) {
			// 调用所有包得监听;宣告存在
			chatManager = xmppConnection.getChatManager();
			Presence presence = new Presence(Presence.Type.available);
			xmppConnection.sendPacket(presence);
			this.chat = chatManager.createChat(friendId, null);
		}
		
		// Any existing player is released first, so the activity holds a single MediaPlayer, and
		// its completion listener is attached to the new one.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new ChatForWxCompletionListener(this));
	}

	@Override
	public void initListeners() {

		listView = (ListView) findViewById(R.id.listview);

		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		inputEditText = (EditText) findViewById(R.id.et_sendmessage);
		
		moreButton = (ImageView) findViewById(R.id.iv_common_more);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageResource(R.drawable.setting_pic2);
		moreButton.setOnClickListener(this);

		findViewById(R.id.tv_common_back).setOnClickListener(this);
		findViewById(R.id.tv_common_comp).setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_common_title);
		// displayName must be non-null here, since it comes either from the intent extra or from
		// the friend's nickname.
		titleView.setText(displayName.replace("ckrhu_", ""));
		
		findViewById(R.id.ll_picture).setOnClickListener(this);
		findViewById(R.id.ll_camera).setOnClickListener(this);
		
		FaceRelativeLayout rl = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
		rl.setInputListener( new ChatForWxInputListener(this));
	}

	@Override
	public void initEvents() {
		chatAdapter = new ChatListAdapter(this);
		chatAdapter.setAvatarMode("1");
		chatAdapter.setMessages(messages);
		// The adapter receives the friend's image URL through setFriendId, or an empty string when
		// no friend record exists.
		chatAdapter.setFriendId(friendInfo == null?"":friendInfo.getImageUrl());
		listView.setAdapter(chatAdapter);
		chatAdapter.notifyDataSetChanged();
		chatAdapter.setAvatarClickCallback(new ResendClickListener(this));
		chatAdapter.setVoiceClickCallback(new AvatarClickListener(this));
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.iv_common_more:
			Intent intent = new Intent();
			// Opens SingleChatSettingActivity with the short friend id, the shown name and
			// jumppage "1".
			intent.putExtra("fid", friendJid);
			intent.putExtra("fname", displayName);
			intent.putExtra("jumppage", "1");
			intent.setClass(ChatForWxActivity.this, SingleChatSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_common_comp:
			// The detail screen opens only when a short friend id could be extracted.
			if (TextUtil.isNotBlank(friendJid)) {
				Intent intent1 = new Intent(
						getApplicationContext(), ChatDetail.class);
				startActivity(intent1);
			}
			break;
		case R.id.btn_send:
			Type messageType = Type.chat;
			// Without a network, nothing is added to the list and only a toast is shown.
			if (NetUtil.isNetworkAvailable(application)) {
				String sendMessage = inputEditText.getText().toString().trim();
				if (TextUtil.isNotBlank(sendMessage)) {

					// The entity is shown before the send is attempted, so the user sees it at
					// once; the try block then updates its state.
					ChatMsgEntity msg = new ChatMsgEntity();
					msg.setDate(getCurrentTime());
					msg.setComMsg(false);
					msg.setText(sendMessage);
					msg.setSendCompleted(true);
					msg.setMsgType("0");

					msg.setMineOpenFireId(application.getUserName());
					messages.add(msg);

					chatAdapter.notifyDataSetChanged();

					inputEditText.setText("");
					listView.setSelection(listView.getCount() - 1);
					try {
						// The finally block always hides the progress bar again, whatever path the
						// send takes.
						updateLastProgress(true);
						org.jivesoftware.smack.packet.Message msg1 = new org.jivesoftware.smack.packet.Message();
						msg1.setBody(sendMessage);
						msg1.setProperty("msgType", "0");
						msg1.setType(messageType);
						msg1.setProperty("msgTime", DateUtil.DATETIME_FORMAT.format(new Date()));

						// A null chat or a closed connection throws here, so nothing below is
						// stored for a failed send.
						chat.sendMessage(msg1);

						updateLastSendCompleted(true);
						String imageFileName = "";
						String mineJid = application.getUserName();
						long currentTimeMillis = System.currentTimeMillis();
						// The int returned by the insert becomes the last row's msgId; the time in
						// milliseconds is passed as text.
						int insertChatRecord = chatDbManager.insertChatRecord(mineJid, friendJid, "0",
								DateUtil.DATETIME_FORMAT.format(new Date()), sendMessage, "", "0", "", ""
										+ currentTimeMillis, imageFileName);
						updateLastMsgId(insertChatRecord);
						// After a successful send, the friend record is marked as sent-to and its
						// last chat time is updated.
						chatDbManager.markFriendSended(mineJid, friendJid);
						chatDbManager.updateFriendLastChatTime(mineJid, friendJid);
					} catch (IllegalStateException xe) {
						// This branch handles the IllegalStateException case: it asks the chat
						// service to start, warns that the IM server is not connected, and marks
						// the row failed.
						startChatServiceIfIdle();
						ToastHelper.showCenteredToast(application, "未连接至IM服务器");
						xe.printStackTrace();
						updateLastSendCompleted(false);
					} catch (Exception e) {
						ToastHelper.showCenteredToast(application, "文本发送异常失败");
						e.printStackTrace();
						// 更新最后一条消息的发送状态
						updateLastSendCompleted(false);
					} finally {
						updateLastProgress(false);
					}
				} else {
					ToastHelper.showCenteredToast(application, "发送信息不能为空");
				}
			} else {
				ToastHelper.showToast(application, R.string.network_is_not_available);
				return;
			}
			
			break;
		case R.id.ll_picture:
			try {
				// mkdirs is called before each new file is named, and imageFile gets a fresh name
				// even for the gallery picker; the pick result returns with request code 3021.
				cameraDir.mkdirs();
				imageFile = new File(cameraDir, createImageFileName());
				Intent intent2 = new Intent(Intent.ACTION_PICK);
				intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent2, 3021);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ll_camera:
			// The camera writes straight into imageFile through EXTRA_OUTPUT, so writable external
			// storage is checked first; the result returns with request code 3023.
			if (StorageUtil.isExternalStorageWritable()) {
				try {
					cameraDir.mkdirs();
					imageFile = new File(cameraDir, createImageFileName());
					Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
					intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
					startActivityForResult(intent3, 3023);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "没有照相机程序", Toast.LENGTH_LONG).show();
				}
			} else {
				ToastHelper.showCenteredToast(application, "没有SDCard");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.info("onCreate");
		// The static instance is set before super.onCreate, and the soft keyboard starts hidden.
		instance = this;
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop() then release() frees the player; nulling the field makes playVoice and
		// stopPlayback skip it afterwards.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the face panel when one is open, consuming the key; otherwise the
		// default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout rl = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
			if ( rl.hideFaceView() ) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		friendId = intent.getStringExtra("FRIENDID");
		userId = intent.getStringExtra("user");
		displayName = intent.getStringExtra("username");
		friendJid = extractUserId(friendId);
		friendInfo = chatDbManager.getFriend(friendJid);
		if (friendInfo != null && TextUtil.isNotBlank(friendInfo.getNickname())) {
			displayName = friendInfo.getNickname();
		}
		titleView.setText(displayName.replace("ckrhu_", ""));
		chatAdapter.setFriendId(friendInfo == null?"":friendInfo.getImageUrl());
		loadHistory();
		// Reuses the chatManager from initData, so a new friend gets a chat on the same
		// connection; it is null when initData got no connection.
		if (chatManager != null) {
			chat = chatManager.createChat(friendId, null);
		}
	}

	@Override
	protected void onPause() {
		// Clears the value that onResume sets to friendJid while this chat is on screen.
		application.setImei("");
		super.onPause();
		if (xmppConnection != null) {
			xmppConnection.removePacketListener(packetListener);
		}
		// The listener is dropped after removal, so onResume builds a new ChatPacketListener.
		packetListener = null;
		stopPlayback();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		application.setImei(friendJid);
		// History reloads on return from a pause but not on the first resume, because initData has
		// already started a load.
		if (paused) {
			paused = false;
			loadHistory();
		}

		// A pending logged-in flag empties the list, reloads history and then clears the flag, so
		// this reset runs once per flag.
		if (application.isLoggedIn()) {
			messages.clear();
			chatAdapter.setMessages(messages);
			chatAdapter.notifyDataSetChanged();
			loadHistory();
			application.setLoggedIn(false);
		}

		MessageTypeFilter filter = new MessageTypeFilter(Type.chat);
		if (packetListener == null) {
			packetListener = new ChatPacketListener(this);
		}
		if (xmppConnection != null) {
			xmppConnection.addPacketListener(packetListener, filter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
