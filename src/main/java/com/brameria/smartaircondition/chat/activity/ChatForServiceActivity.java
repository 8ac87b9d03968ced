/*
 * Runs a one-to-one XMPP chat screen (Smack) with a service contact, kept in step with a local
 * SQLite chat store. initData reads the intent extras, opens the writable database, starts a
 * background history load and creates the Smack Chat for friendId. initEvents binds the adapter to
 * the ListView that initListeners looked up, so initListeners has to run first. While the screen
 * is visible, onResume attaches a packet listener for chat-type messages and onPause detaches it.
 * Sent text goes out through the Chat and is then recorded in the database; entities to display
 * are posted to messageHandler, keyed by their message type.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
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
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.adapter.ChatListAdapter;
import com.brameria.smartaircondition.chat.view.FaceRelativeLayout;
import com.brameria.smartaircondition.contactlist.activity.ContactDetailActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.activity.ChatDetail;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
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

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Presence;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" }) public class ChatForServiceActivity extends BaseActivity
{
  // Set to the current activity in onCreate and never cleared in this class.
  private static ChatForServiceActivity instance = null;
  private TextView titleView;
  private Button sendButton;
  private ImageView moreImageView;
  private EditText inputEdit;
  // Shared folder under external storage that holds photos for both the camera and the gallery
  // actions; it is created on demand with mkdirs before each use.
  private static final File cameraDir = new File(
		  Environment.getExternalStorageDirectory() + "/chakonger/Camera");
  // Target file handed to the camera app through EXTRA_OUTPUT; onActivityResult reads its path
  // once the camera returns.
  private File pendingImageFile;
  
  private Chat chat;
  private BroadcastReceiver reconnectReceiver;
  private LocalBroadcastManager broadcastManager;
  
//头像
  private FriendInfo friendInfo;
  // Path of the last photo picked or taken, filled in by onActivityResult.
  private String pendingImagePath;
  List<String>  friendIdList = null;

//发送列表
  ListView messageList;
  // Set in onPause and read in onResume, so history is reloaded after the screen comes back; it is
  // also cleared when a picture result arrives.
  private boolean paused;	      //flags that paused is called 
  ChatDatabaseHelper chatDbHelper;
  // Writable handle from chatDbHelper, opened once in initData and passed to every static helper
  // call.
  SQLiteDatabase database3 = null;
  ChatListAdapter messageAdapter = null;

  private PacketListener packetListener;
  // Full JID of the chat partner from the FRIENDID extra; friendFid is its part before the '@'.
  String friendId;
  String userExtra = "";
  String friendFid;
  String pendingText = "";
  String myOpenFireId;
  String displayName;
  private FriendInfo contactInfo;
  private XMPPConnection connection;
  private ChatManager chatManager;
  List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
  MediaPlayer mediaPlayer;
  String lastVoicePath;
  Handler uiHandler = new ChatForServiceResultHandler(this);
  Handler delayHandler = new ChatForServiceHandler(this);
  private String fromPage;
  // Receives each posted ChatMsgEntity, with what set from its message type.
  private Handler messageHandler = new ChatForServiceMessageHandler(this);
  
  // Returns the part before the first '@', e.g. "u123@server/res" gives "u123". Blank input, or a
  // JID with no '@', gives null.
  static String extractUserId(String jid)
  {
    if ((TextUtil.isBlank(jid)) || (!jid.contains("@")))
      jid = null;
    else
      jid = jid.split("\\@")[0];
    return jid;
  }

  // Hands the entity to messageHandler instead of touching the adapter directly, so background
  // threads can use it. msgType has to be numeric ("0" for text, "1" for voice gives what 0 or 1),
  // otherwise parseInt throws NumberFormatException.
  void postMessage(ChatMsgEntity messageEntity){
	  Message msg = messageHandler.obtainMessage();
		msg.what = Integer.parseInt(messageEntity.getMsgType());
		msg.obj = messageEntity;
		msg.sendToTarget();
  }

  // Opens the contact detail page. A contact already in friendIdList gets isRomoveFromList=false;
  // otherwise, including an empty or null list, it gets isAddFriend=true.
  void openContactDetail(String contactId){
	  Intent intent = new Intent(this, ContactDetailActivity.class);
	  intent.putExtra("friendId", contactId);
	  if(friendIdList != null && !friendIdList.isEmpty()){
		  if(friendIdList.contains(contactId)){
			  intent.putExtra("isRomoveFromList", false);
		  }else{
			  intent.putExtra("isAddFriend", true);
		  }
	  }else{
		  intent.putExtra("isAddFriend", true);
	  }
	  startActivity(intent);
  }

  // One-item dialog whose choice goes to ChatForServiceResendListener along with the failed
  // entity.
  void showResendDialog(String title, ChatMsgEntity entity){
	  String[] items = {"重发消息"};
	  new AlertDialog.Builder(this).setTitle(title).setItems(items, new ChatForServiceResendListener(this, entity)).create().show();
  }

  // Three-item context menu; the listener gets the clicked entity and the whole list, so it can
  // act on one message or on all.
  void showMessageMenu(String title, ChatMsgEntity entity, List<ChatMsgEntity> list){
	  String[] items = {"复制本条消息", "删除本条消息", "删除全部消息"};
	  new AlertDialog.Builder(this).setTitle(title).setItems(items, new ChatForServiceMenuListener(this, entity, list)).create().show();
  }

  // Empties messages and then reposts each entity to messageHandler one by one. A null list does
  // nothing and leaves the current messages in place.
  void reloadMessages(List<ChatMsgEntity> list){
	  if(list != null){
		  if(messages != null){
			  messages.clear();
		  }
		  for(ChatMsgEntity entity : list){
			  postMessage(entity);
		  }
	  }
  }

  // Sends a new text when msg is null, or resends msg when it is given. Only new text is checked
  // for blank, since a resend reuses the stored text.
  final void sendText(Type type, ChatMsgEntity msg){
	  if(!NetUtil.isNetworkAvailable(application))
	    {
	      ToastHelper.showToast(application,R.string.network_is_not_available);
	      return;
	    }
	    // For a new message the input is trimmed, so "  hi  " is sent as "hi".
	    String str = msg != null ? msg.getText() : inputEdit.getText().toString().trim();
	    //新消息还是重发
	    if (!TextUtil.isNotBlank(str)&&msg == null)
	    {
	      ToastHelper.showCenteredToast(application, "发送信息不能为空");
	      return;
	    }
	    
	    ChatMsgEntity entity = msg;
	    // A new message is shown at once and the input is cleared before the network call; a
	    // resend reuses the entity already in the list.
	    if(msg == null){
		    entity = new ChatMsgEntity();
		    entity.setDate(currentTimeString());
		    entity.setComMsg(false);
		    entity.setText(str);
		    entity.setSendCompleted(true);
		    entity.setMsgType("0");
		    entity.setMineOpenFireId(application.getUserName());
		    messages.add(entity);
	    	messageAdapter.notifyDataSetChanged();
	    	inputEdit.setText("");
			messageList.setSelection(messageList.getCount()-1);
	    }
	    

	    // The progress, completed flag and message id are all applied to the entity being sent,
	    // which is the message just added or the one being resent.
	    try
	    {
	      entity.setShowProgressbar(true);
	      org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
	      message.setBody(str);
	      message.setProperty("msgType", "0");
	      message.setType(type);
	      String str1 = DateUtil.DATETIME_FORMAT.format(new Date());
	      message.setProperty("msgTime", str1);
	      // If this throws, execution jumps to a catch, so no database row is written and the
	      // entity is marked not completed.
	      this.chat.sendMessage(message);
	      entity.setSendCompleted(true);
	      String except = application.getUserName();
	      // The row id returned by the insert is stored on the sent entity, so later delete
	      // or resend actions can find this record.
	      int msgId = chatDbHelper.insertChatRecord(database3, except, this.friendFid, "0", DateUtil.DATETIME_FORMAT.format(new Date()), str, "", "0", "", System.currentTimeMillis() + "", "");
	      entity.setMsgId(msgId);
	      // Updates the friend's sent flag and last-chat time only after a successful send.
	      ChatDatabaseHelper.markFriendSended(database3, except, friendFid);
	      ChatDatabaseHelper.updateFriendLastChatTime(database3, except, friendFid);
	    }
	    catch (IllegalStateException e)
	    {
	      // The Chat has no live connection, so the bound chat service, when there is one, is
	      // asked to start if idle before the user is told.
	      ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
	      if (chatBinder != null)
	        chatBinder.startIfIdle();
	      ToastHelper.showCenteredToast(application, "未连接至IM服务器");
	      e.printStackTrace();
	      entity.setSendCompleted(false);
	    }
	    catch (Exception e)
	    {
	      ToastHelper.showCenteredToast(application, "文本发送异常失败");
	      e.printStackTrace();
	      entity.setSendCompleted(false);
	    }
	    finally{
	    	// Runs on success and on failure alike, so the spinner always disappears and the list
	    	// repaints.
	    	entity.setShowProgressbar(false);
	    	messageAdapter.notifyDataSetChanged();
	    }
  }
  
  // Puts the database row id on whatever is the adapter's last item when this is called; with an
  // empty adapter it does nothing.
  void setLastMsgId(int msgId){
	  if(messageAdapter.getCount()!=0){
	  	messageAdapter.getMessages().get(messageAdapter.getCount() - 1).setMsgId(msgId);
	  	messageAdapter.notifyDataSetChanged();
	  }
  }

  void playVoice(String path){
	  // Skipped when the path is blank, when no player exists or while another clip is playing, so
	  // a tap during playback has no effect.
	  if(!TextUtil.isBlank(path) && mediaPlayer != null && !mediaPlayer.isPlaying()){
		  try{
			  // reset has to come before setDataSource, because a player that has already played
			  // cannot be given a new source otherwise.
			  mediaPlayer.reset();
			  mediaPlayer.setDataSource(path);
			  mediaPlayer.prepare();
			  mediaPlayer.start();
			  mediaPlayer.setLooping(false);
		  } catch (IOException e){
			  e.printStackTrace();
		  }
	  }
  }

  void showDeleteMenu(String title, ChatMsgEntity entity, List<ChatMsgEntity> list){
	  String[] items = {"删除本条消息", "删除全部消息"};
	  new AlertDialog.Builder(this).setTitle(title).setItems(items, new ChatForServiceDeleteListener(this, entity, list)).create().show();
  }

  // Marks the adapter's last item and scrolls to the bottom; does nothing when the list is empty.
  private void setLastSendCompleted(boolean completed){
	  if(messageAdapter.getCount()!=0){
	  	messageAdapter.getMessages().get(messageAdapter.getCount()-1).setSendCompleted(completed);
	  	messageAdapter.notifyDataSetChanged();
	  	messageList.setSelection(messageList.getCount()-1);
	  }
  }
  
  private void setLastProgressVisible(boolean visible){
	  if(messageAdapter.getCount()!=0){
	  	messageAdapter.getMessages().get(messageAdapter.getCount()-1).setShowProgressbar(visible);
	  	messageAdapter.notifyDataSetChanged();
		messageList.setSelection(messageList.getCount()-1);
	  }
  }
  
  final void stopPlayback(){
	  
	  if((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying()))
	      this.mediaPlayer.stop();
  }
  
  // Shows a blocking progress dialog and reads history on ChatForServiceHistoryThread, so the
  // database work stays off the UI thread.
  private void loadHistory(){
	  ProgressDialogUtil.showProgress("正在获取历史记录...", ChatForServiceActivity.this);
	  ChatForServiceHistoryThread historyThread = new ChatForServiceHistoryThread(ChatForServiceActivity.this);
	  historyThread.start();
  }

  // 客服欢迎语：显示并写入聊天记录
  void addWelcomeMessage(){
	  // Builds an incoming (comMsg=true) welcome text, shows it through messageHandler and stores
	  // it with direction flag "1", as opposed to the "0" used for sent text.
	  String userName = application.getUserName();
	  ChatMsgEntity entity = new ChatMsgEntity();
	  entity.setDate(DateUtil.DATETIME_FORMAT.format(new Date()));
	  entity.setComMsg(true);
	  entity.setText("您好，我是插控在线服务，请问有什么可以帮助您的？");
	  entity.setSendCompleted(true);
	  entity.setMsgType("0");
	  entity.setMineOpenFireId(userName);
	  entity.setFid(extractUserId(friendId));
	  postMessage(entity);
	  // Here the welcome text goes in the column after the one sendText fills with the message
	  // body, which is left empty.
	  setLastMsgId(chatDbHelper.insertChatRecord(database3, userName, extractUserId(friendId), "0", entity.getDate(), "",
			  "您好，我是插控在线服务，请问有什么可以帮助您的？",
			  "1", "", "" + System.currentTimeMillis(), ""));
	  ChatDatabaseHelper.markFriendSended(database3, userName, extractUserId(friendId));
	  ChatDatabaseHelper.updateFriendLastChatTime(database3, userName, friendFid);
  }

  // Makes names such as IMG_yyyyMMdd_HHmmss.jpg. The quotes keep IMG literal, so its letters are
  // not read as pattern symbols.
  private static String createImageFileName(){
	  Date date = new Date(System.currentTimeMillis());
	  return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date) + ".jpg";  
  }
  
  static String currentTimeString(){
	  return DateUtil.DATETIME_FORMAT.format(new Date());
  }

  // Synchronized only on starting the thread; each call starts a new ChatForServiceRosterThread.
  private synchronized void startBackgroundSync(){
	  ChatForServiceRosterThread chatForServiceBackgroundThread = new ChatForServiceRosterThread(ChatForServiceActivity.this);
	  chatForServiceBackgroundThread.start();
  }

  // Fails early with a toast when the network is down or the path is blank. For a new voice
  // message (msg null) it adds a type "1" entity that keeps the local file path and the given
  // timeMillis.
  public final void sendVoiceMessage(String timeMillis, String filePath, ChatMsgEntity msg){
	  if(!NetUtil.isNetworkAvailable(application)) {
		  ToastHelper.showToast(application,R.string.network_is_not_available);
		  return;
	    }
	    
	    //音频文件路径为空，返回
	    if (TextUtil.isBlank(filePath)){
	      ToastHelper.showCenteredToast(application, "发送失败，未获取到音频文件的路径");
	      return;
	    }
	    
	    if(msg == null){
		    ChatMsgEntity entity = new ChatMsgEntity();
		    entity.setDate(currentTimeString());
		    entity.setTimeMillis(timeMillis);
		    entity.setComMsg(false);
		    entity.setMsgType("1");
		    entity.setText("");
		    entity.setSendCompleted(true);
		    entity.setNativePath(filePath);
		    entity.setMineOpenFireId(application.getUserName());
		    messages.add(entity);
	    	messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageList.getCount()-1);
	    }
	    
  }

  @Override
  public final void onConnectionChanged(boolean connected){
	  super.onConnectionChanged(connected);
	  if (connected){
	     this.connection = XmppManager.getConnectionWithRoster(true);
	     this.chatManager = this.connection.getChatManager();
	     this.chat = this.chatManager.createChat(friendId, null);
	     Presence presence = new Presence(Presence.Type.available);
	     this.connection.sendPacket(presence);
	      
	      // The listener is attached again only while one exists, meaning the screen is resumed,
	      // since onPause sets it to null.
	      if (this.packetListener != null){
	        MessageTypeFilter filter = new MessageTypeFilter(Type.chat);
	        this.connection.addPacketListener(this.packetListener, filter);
	      }
	    }
	    else{
	      AppLog.info("重连IM服务器失败");
	    }
	}

  @Override
  public final void initView(){
	  setContentView(R.layout.layout_chat);
  }

  @Override
  public final void initData(){
    // Listens for the local broadcast "com.action.xmpp.reconnected"; the receiver is unregistered
    // in onDestroy.
    this.reconnectReceiver = new ChatForServiceReceiver(this);
    this.broadcastManager = LocalBroadcastManager.getInstance(this);
    IntentFilter intentFilter = new IntentFilter("com.action.xmpp.reconnected");
    this.broadcastManager.registerReceiver(this.reconnectReceiver, intentFilter);
    contactInfo = (FriendInfo)getIntent().getParcelableExtra("FriendInfo");
    this.friendIdList = new ArrayList<String>();
    this.chatDbHelper = ChatDatabaseHelper.getInstance(this);
    this.database3 = this.chatDbHelper.getWritableDatabase();
    myOpenFireId = application.getUserName();
    Intent intent = getIntent();
    friendId = intent.getStringExtra("FRIENDID");
    userExtra = intent.getStringExtra("user");
    displayName = intent.getStringExtra("username");
    fromPage = intent.getStringExtra("fromPage");
    intent.getIntExtra("type", 0);
    friendFid = extractUserId(friendId);
    // Looks up the friend by bare id and the logged-in user's id; a stored nickname replaces the
    // title from the intent extras.
    friendInfo = ChatDatabaseHelper.loadFriendByIds(database3, friendFid, SoftApplication.getUserInfo().user_id);
    if(friendInfo!=null && TextUtil.isNotBlank(friendInfo.getNickname())){
    	displayName = friendInfo.getNickname();
    }
    loadHistory();
    // Connects with roster loading turned on, then creates the Chat that sendText uses; a null
    // friendId makes createChat get a null participant.
    connection = XmppManager.getConnectionWithRoster(true);
    chatManager = connection.getChatManager();
    chat = chatManager.createChat(friendId, null);
    
    // init media player
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
    }
    mediaPlayer = new MediaPlayer();
    // The completion listener is set once here and is kept across reset calls in playVoice.
    mediaPlayer.setOnCompletionListener(new ChatForServiceCompletionListener(this));
  }

  @Override
  public final void initListeners()
  {
    messageList = (ListView)findViewById(R.id.listview);
    sendButton = (Button)findViewById(R.id.btn_send);
    sendButton.setOnClickListener(this);
    inputEdit = (EditText)findViewById(R.id.et_sendmessage);
    this.moreImageView = ((ImageView)findViewById(R.id.iv_common_more));
    this.moreImageView.setVisibility(View.VISIBLE);
    this.moreImageView.setImageResource(R.drawable.setting_pic2);
    this.moreImageView.setOnClickListener(this);
    findViewById(R.id.tv_common_back).setOnClickListener(this);
    findViewById(R.id.tv_common_comp).setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.tv_common_title));
    this.titleView.setText(this.displayName);
    findViewById(R.id.ll_picture).setOnClickListener(this);
    findViewById(R.id.ll_camera).setOnClickListener(this);
    ((FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout)).setInputListener(new ChatForServiceInputListener(this));
  }

  @Override
  public final void initEvents()
  {
    this.messageAdapter = new ChatListAdapter(this);
    this.messageAdapter.setAvatarMode("1");
    this.messageAdapter.setMessages(this.messages);
    // Despite its name, setFriendId gets the friend's image URL here, or "" when no friend record
    // was found.
    this.messageAdapter.setFriendId(friendInfo==null?"":friendInfo.getImageUrl());
    this.messageList.setAdapter(this.messageAdapter);
    this.messageAdapter.notifyDataSetChanged();
    this.messageAdapter.setAvatarClickCallback(new ChatForServiceSelectListener(this));
    this.messageAdapter.setVoiceClickCallback(new ChatForServiceVoicePlayListener(this));
    this.messageAdapter.setImageClickCallback(new ChatForServiceCallbackListener(this));
    this.messageAdapter.setLongClickCallback(new ChatForServiceSendListener(this));

    // When opened from the contact-us page, the device id from the FriendInfo extra is sent
    // straight away; send errors are only logged, and ChatForServiceTask runs one second later
    // whatever the outcome.
    if("CONTACTUS".equals(fromPage)){
	      String str1 = "我的设备号是：" + contactInfo.friendId;
	      org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
	      message.setBody(str1);
	      message.setProperty("msgType", "0");
	      message.setType(Type.chat);
	      String msgTime = DateUtil.DATETIME_FORMAT.format(new Date());
	      message.setProperty("msgTime", msgTime);
		  try{
			  chat.sendMessage(message);
		  } catch (XMPPException e){
			  e.printStackTrace();
		  } catch (Exception e){
			  e.printStackTrace();
		  }
	      delayHandler.postDelayed(new ChatForServiceTask(this), 1000L);
    }
  
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK, so a cancelled pick or capture changes nothing.
    if (resultCode != -1){
    	return;
    }
    String picturePath = null;
    switch (requestCode)
    {
    default:
      break;
    // 3023 and 3021 are the request codes the camera and gallery clicks pass to
    // startActivityForResult.
    case 3023:
      //照相
      paused = false;
      // The camera wrote into pendingImageFile through EXTRA_OUTPUT, so its path is taken directly
      // and data is not read.
      pendingImagePath = pendingImageFile.getPath();
      break;
    case 3021:
    	if(data != null){
    		paused = false;
      ContentResolver cr= this.getContentResolver();
      Uri uri = data.getData();
      if(uri != null) {
        String str = uri.toString();
        if(str.startsWith("file")) {
    	  picturePath = str.substring(7,str.length());
        }else {
          Cursor c = cr.query(uri, null, null, null, null);
          c.moveToFirst();
          picturePath = c.getString(1);
        }
      }
    	pendingImagePath = picturePath;
    }
    break;
  }  
  }

  @Override
  public void onClickEvent(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    // Opens the chat settings page with the bare id, the display name and jumppage "1".
    case R.id.iv_common_more:
      Intent intent = new Intent();
      intent.putExtra("fid", this.friendFid);
      intent.putExtra("fname", this.displayName);
      intent.putExtra("jumppage", "1");
      intent.setClass(ChatForServiceActivity.this, SingleChatSettingActivity.class);
      startActivity(intent);
      break;
    case R.id.tv_common_back:
      finish();
      break;
    case R.id.tv_common_comp:
      //打开好友信息页面
	  if(TextUtil.isNotBlank(friendFid)){
    	Intent detailIntent = new Intent(getApplicationContext(),ChatDetail.class);
    	startActivity(detailIntent);
	  }
    	break;
    case R.id.btn_send:
      //发送文本消息
      Type messageType = Type.chat;
      sendText(messageType, null);
      break;
    case R.id.ll_picture:
      // ACTION_PICK with the internal image store; an ActivityNotFoundException means no app can
      // handle it, which is reported with a toast.
      try
      {
        cameraDir.mkdirs();
        pendingImageFile = new File(cameraDir, createImageFileName());
        //相册选择
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, 3021);
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
      }
      break;
    case R.id.ll_camera:
      //照相
      boolean hasSDCard = StorageUtil.isExternalStorageWritable();
      // The camera writes to external storage, so the capture is refused when it cannot be
      // written.
      if(!hasSDCard){
    	  ToastHelper.showCenteredToast(application, "没有SDCard");
    	  return;
      }
      try{
        cameraDir.mkdirs();
        pendingImageFile = new File(cameraDir, createImageFileName());
        Uri uri = Uri.fromFile(pendingImageFile);
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(imageCapture, 3023);
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(this, "没有照相机程序", Toast.LENGTH_LONG).show();
      }
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    AppLog.info("onCreate");
    // Set before super.onCreate, so the static reference exists while the base class runs its
    // setup.
    instance = this;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy()
  {
    // Releases the player and the local broadcast receiver; both are also set to null.
    super.onDestroy();
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    if (this.reconnectReceiver != null)
    {
      this.broadcastManager.unregisterReceiver(this.reconnectReceiver);
      this.reconnectReceiver = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK; when the input panel handles back itself (for example by
    // closing), the key is consumed and the activity stays open.
    if ((keyCode == 4) && (((FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout)).handleBackPressed()))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // A reused activity takes on the new partner, reloads history and makes a new Chat from the
    // chatManager that initData already set.
    this.friendId = intent.getStringExtra("FRIENDID");
    this.userExtra = intent.getStringExtra("user");
    this.displayName = intent.getStringExtra("username");
    this.fromPage = intent.getStringExtra("fromPage");
    intent.getIntExtra("type", 0);
    this.friendFid = extractUserId(this.friendId);
    loadHistory();
    this.chat = this.chatManager.createChat(this.friendId, null);
  }

  @Override
  protected void onPause()
  {
	// Clears the value that onResume set to friendFid, so while paused it no longer holds this
	// chat's id.
	application.setImei("");
    super.onPause();
    // The listener is removed and then set to null so that onResume makes a new one and
    // onConnectionChanged does not attach it while paused.
    connection.removePacketListener(packetListener);
    packetListener = null;
    stopPlayback();
    paused = true;
  }

  @Override
  protected void onResume()
  {
    AppLog.info("onResume");
    application.setImei(friendFid);
    super.onResume();
    // Coming back from a pause reloads history, since messages may have arrived while the listener
    // was detached.
    if (this.paused){
    	this.paused = false;
    	loadHistory();
    }
    // After a fresh login the list is emptied and reloaded from the database, and the flag is
    // reset so this runs once per login.
    if (application.isLoggedIn()){
    	messages.clear();
    	messageAdapter.setMessages(messages);
    	messageAdapter.notifyDataSetChanged();
    	loadHistory();
    	application.setLoggedIn(false);
    }
    //清除未读信息
    ChatDatabaseHelper.clearFriendUnread(database3, myOpenFireId, friendFid);
    
    //取消之前的通知
    ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
    if (chatBinder != null)
      chatBinder.cancelNotification(3);
    
    // Starts the background roster thread on every resume.
    startBackgroundSync();
    
    MessageTypeFilter filter = new MessageTypeFilter(Type.chat);
    if(packetListener == null) {
      packetListener = new ChatForServicePacketListener(this);
    }
    // The filter lets only chat-type messages reach the listener.
    connection.addPacketListener(packetListener, filter);
  }

  @Override
  protected void onStop()
  {
	//删除客服咨询记录  
	ChatDatabaseHelper.deleteChatRecords(database3, application.getUserName(), "customerservice_lv");  
    super.onStop();
  }
  
}
