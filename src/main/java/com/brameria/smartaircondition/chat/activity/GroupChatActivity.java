/*
 * Runs one XMPP group-chat room tied to a household device, so members can send text and drive the
 * device from controls placed under the message list. A control tap builds a command string from
 * the static mode, temperature and wind state and sends it to the device service through
 * sendGroupCommand. It then posts a readable label and the service's reply into the room as two
 * groupchat packets. Typed text goes through sendChatMessage, which appends a local entry, sends
 * the packet and records a database row. The room name comes from the application's
 * getServerAddress, the "name_and_deviceId" key comes from getUserPassword, and onResume joins the
 * room, reloads history and registers the packet listeners that onPause and onDestroy remove.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.parser.GetDevStatusParser;
import cn.eldario.common.parser.GroupChatParser;
import cn.eldario.common.parser.SubBaseParser;
import cn.eldario.common.response.GetDevStatusResponse;
import cn.eldario.common.response.GroupChatResponse;
import cn.eldario.common.util.CommonUtil;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.StorageUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.adapter.ChatListAdapter;
import com.brameria.smartaircondition.chat.control.KGKJControllerPanel;
import com.brameria.smartaircondition.chat.view.FaceRelativeLayout;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.network.RequestFactory;
import com.brameria.smartaircondition.groupchat.activity.GroupChatSettingActivity;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Device-control state lives in static fields, so the selected mode, temperature and wind settings
 * carry over between instances within one process. Per-room state lives in instance fields filled
 * by initData and onResume.
 */
public class GroupChatActivity extends BaseActivity {
    /**
     * Set through setStatusCallback; onResume calls its onDone each time the activity resumes
     * while one is set.
     */
    private static ActionCallback statusCallback;
    /**
     * Assigned in onCreate, so getInstance returns the most recently created activity of this type
     * and null before the first one.
     */
    private static GroupChatActivity instance;
    /**
     * Fixed camera folder under external storage; it is created with mkdirs before each capture or
     * pick.
     */
    private static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/chakonger/Camera");
    /**
     * Command digit for the AC mode. modeCode, tempCode, windSpeedCode and windDirCode are joined
     * behind a leading "1" to form the inst string, so with these defaults it is
     * "1"+"0"+"08"+"0"+"0" = "100800", the same literal the power-on branch sends.
     */
    private static String modeCode = "0";
    private static String tempCode = "08";
    private static String windSpeedCode = "0";
    private static String windDirCode = "0";
    /**
     * Readable counterparts of the codes above. They are joined with "_" behind "开_" into the
     * label posted to the room.
     */
    private static String modeText = "自动";
    private static String tempText = "24°C";
    private static String windSpeedText = "自动风速";
    private static String windDirText = "自动风向";
    /**
     * Current setpoint as a number. The +/- buttons keep it between 16 and 32 and derive tempCode
     * and tempText from it.
     */
    private static int temperature = 24;
    /**
     * Set to "1" after the send button is pressed; it is static and package-visible.
     */
    static String deviceSendFlag = "0";

    /**
     * Obtained in initData. Every send, listener registration and the room join go through this
     * connection.
     */
    XMPPConnection xmppConnection;
    ChatManager chatManager;

    /**
     * Removed and nulled in onPause when non-null.
     */
    private PacketListener chatListener;

    /**
     * Listener for "groupchat" packets. It is created in onResume when null and removed and nulled
     * in onPause, so each resume registers a fresh instance.
     */
    PacketListener chatMessageListener;
    /**
     * Listener for "normal" packets. Unlike the groupchat listener, onPause leaves it in place; it
     * is only removed in onDestroy.
     */
    private PacketListener normalMessageListener;

    /**
     * Current user's chat login name, used as the owner key when clearing unread counts in
     * onResume.
     */
    String myOpenFireId;

    /**
     * Target file for a camera capture, named by createPhotoFileName.
     */
    private File photoFile;
    private String headUrl;
    /**
     * Room name. The room JID is this value followed by "@", XmppManager.conferenceDomain and
     * serverDomain.
     */
    String chatPartnerId;
    List<String> memberIds;
    List<String> pendingIds;
    /**
     * Set in onPause and cleared when the picker or camera returns RESULT_OK. onResume reloads
     * history while it is still true.
     */
    private boolean isPaused;

    String userNickname;

    /**
     * Shows the device label chosen from the device category in initListeners.
     */
    private TextView deviceNameView;
    TextView switchOnView;

    private LayoutInflater inflater;

    private View popupModeView;
    private ImageView modeImageView;
    private ImageView windSpeedImageView;
    private ImageView windDirImageView;
    private TextView modeTextView;
    private TextView tempTextView;
    private TextView windSpeedTextView;
    private TextView windDirTextView;
    private PopupWindow popupWindow;

    /**
     * Switch views for the AC panel (switchImageView) and the simple on/off row
     * (switchImageView1); no code in this class assigns their content.
     */
    ImageView switchImageView;
    ImageView switchImageView1;
    TextView switchTextView1;

    private ImageView hideImageView;
    private RelativeLayout allLayout;

    /**
     * Header title: the part of groupKey before "_and_", computed in onResume.
     */
    String currentGroupName;

    private Timer timer;

    private RelativeLayout layout1;

    /**
     * Panel shown only for the KGKJ category. Its send callback is wired in initEvents.
     */
    private KGKJControllerPanel controllerPanel;

    private View moreView;
    /**
     * Compared against "A004" by both on/off controls to choose between the two power commands.
     */
    String deviceModelCode;
    private Button sendButton;
    private EditText inputEditText;
    ListView messageListView;
    ChatListAdapter messageAdapter;
    Chat chat;
    private TextView friendNameView;
    /**
     * Backing list handed to messageAdapter in initEvents. Any change to it must be followed by
     * notifyDataSetChanged for the list to update.
     */
    List<ChatMsgEntity> messages = new ArrayList();
    /**
     * Room key from the application's getUserPassword, shaped like "name_and_deviceId". The part
     * after "_and_" selects the device panel, and the whole value travels with each packet as the
     * "naturalname" property.
     */
    private String groupKey = "";
    /**
     * Tracks whether the AC panel is expanded; it starts true to match a visible panel.
     */
    private boolean isListShown = true;
    /**
     * Device id taken from groupKey after "_and_"; it stays "" when the key has no separator.
     */
    String groupDeviceId = "";
    /**
     * Read once when the activity is constructed, so every JID built by this instance uses that
     * value.
     */
    String serverDomain = AppPreferences.getInstance().getImip();

    /**
     * Target of the what codes sent by sendGroupCommand (99, 1009, 1010), handleDeviceStatus
     * (2008) and parseResponseMap (2011).
     */
    @SuppressLint("HandlerLeak")
    Handler deviceHandler = new GroupChatHandler(this);

    /**
     * Fed by postChatMessage, with the entity's numeric message type as the what.
     */
    private Handler messageHandler = new ChatMessageHandler(this);

    Handler historyHandler = new HistoryMessageHandler(this);

    public GroupChatActivity() {
    }

    // Returns the last value of the response map and notifies the handler with the given what
    private static String sendGroupCommand(String actionId, String inst, Handler handler, int what, String devId) {
        // Fills the AEA0 request; actionID falls back to "6" when none is given. The loop keeps
        // only the last entry, so a map with several entries yields its final value in iteration
        // order and an empty map yields "". The handler is notified once execute has returned,
        // whether or not a value was found.
        String result = "";
        JSONObject reqJson = new JSONObject();
        reqJson.put("CMD", "AEA0");
        reqJson.put("sender", SoftApplication.getUserInfo().user_id);
        reqJson.put("IMGroup", "");
        reqJson.put("duration", "");
        reqJson.put("devID", devId);
        if (actionId == null) {
            reqJson.put("actionID", "6");
        } else {
            reqJson.put("actionID", actionId);
        }

        reqJson.put("inst", inst);
        reqJson.put("exeTime", "");

        Map<String, String> map = RequestFactory.getInstance().newRequest(reqJson.toJSONString(), new SubBaseParser()).execute();
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            result = (String)entry.getValue();
        }

        handler.obtainMessage(what).sendToTarget();
        return result;
    }

    // Same as sendGroupCommand, the handler is notified with what = -1
    static String sendGroupCommandSilently(String actionId, String inst, Handler handler, String devId) {
        return sendGroupCommand(actionId, inst, handler, -1, devId);
    }

    /**
     * Reads doJid, groupJid, tagetJids and type from a JSON string, storing type under
     * "nomal_type". All four reads happen before any put, so a parse or read failure returns an
     * empty map rather than a partial one. A missing key is stored as a null value, because
     * fastjson's getString returns null for it.
     */
    protected static Map<String, String> parseGroupExtras(String extras) {
        Map<String, String> params = new HashMap();

        try {
            JSONObject jsonObj = JSONObject.parseObject(extras);
            String doJid = jsonObj.getString("doJid");
            String groupJid = jsonObj.getString("groupJid");
            String tagetJids = jsonObj.getString("tagetJids");
            String nomalType = jsonObj.getString("type");
            params.put("doJid", doJid);
            params.put("groupJid", groupJid);
            params.put("tagetJids", tagetJids);
            params.put("nomal_type", nomalType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Routes an entity through messageHandler, using its type string as the what, so type "0"
     * becomes what 0. A type that is not a decimal integer throws NumberFormatException here,
     * before anything is queued.
     */
    void postChatMessage(ChatMsgEntity entity) {
        Message msg = this.messageHandler.obtainMessage();
        msg.what = Integer.parseInt(entity.getMsgType());
        msg.obj = entity;
        msg.sendToTarget();
    }

    /**
     * Single-item dialog offering a resend; GroupChatMessageDialogListener receives the entity to
     * act on.
     */
    static void showResendDialog(GroupChatActivity activity, String title, ChatMsgEntity entity) {
        String[] items = {"重发消息"};
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, new GroupChatMessageDialogListener(activity, entity)).create().show();
    }

    /**
     * Three-item menu: copy, delete one, delete all. GroupChatMenuListener receives both the
     * entity and the list.
     */
    static void showMessageOptionsDialog(GroupChatActivity activity, String title, ChatMsgEntity entity, List list) {
        String[] items = {"复制本条消息", "删除本条消息", "删除全部消息"};
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, new GroupChatMenuListener(activity, entity, list)).create().show();
    }

    /**
     * A null list changes nothing. Otherwise the in-memory messages are cleared and each entity is
     * queued through postChatMessage in list order, so the list is rebuilt by messageHandler
     * rather than here. This method does not notify the adapter.
     */
    static void reloadMessages(GroupChatActivity activity, List list) {
        if (list != null) {
            if (activity.messages != null) {
                activity.messages.clear();
            }
            for (ChatMsgEntity entity : (List<ChatMsgEntity>) list) {
                activity.postChatMessage(entity);
            }
        }
    }

    /**
     * Replaces any previous callback. Passing null stops onResume from calling one.
     */
    public static void setStatusCallback(ActionCallback callback) {
        statusCallback = callback;
    }

    /**
     * Sends group text either from the input box (chatMessage null) or by resending an existing
     * entity. New text is appended first, so the progress and completion flags, which are always
     * applied to the last adapter item, land on it. For a resend, those flags and the database id
     * also go to whatever item is last.
     */
    void sendChatMessage(Type messageType, ChatMsgEntity chatMessage) {
        if (!NetUtil.isNetworkAvailable(this.application)) {
            // When offline only a toast is shown, and the input box keeps its text.
            ToastHelper.showCenteredToast(this.getApplicationContext(), this.getString(R.string.network_is_not_available));
        } else {
            String text = chatMessage != null ? chatMessage.getText() : this.inputEditText.getText().toString().trim();
            // Blank text is rejected only for new messages; a resent entity goes out even if its
            // text is blank.
            if (!TextUtil.isNotBlank(text) && chatMessage == null) {
                ToastHelper.showCenteredToast(this.getApplicationContext(), "发送信息不能为空");
            } else {
                sendBlock: {
                    // Local echo: the entity is shown as sent by this user (comMsg false) before
                    // the packet leaves. The input box is then cleared and the list scrolled to
                    // the end.
                    if (chatMessage == null) {
                        chatMessage = new ChatMsgEntity();
                        chatMessage.setDate(getCurrentTime());
                        chatMessage.setComMsg(false);
                        chatMessage.setText(text);
                        chatMessage.setSendCompleted(true);
                        chatMessage.setMsgType("0");
                        chatMessage.setMineOpenFireId(this.application.getUserName());

                        this.messages.add(chatMessage);
                        this.messageAdapter.notifyDataSetChanged();
                        this.inputEditText.setText("");
                        this.messageListView.setSelection(this.messageListView.getCount() - 1);
                    }

                    // On success the packet is sent, the last item is marked complete, a
                    // group-chat row is inserted with its id copied to the last item, and the
                    // room's last-chat time is updated; break then leaves the block. An
                    // IllegalStateException starts a reconnect and marks the item failed, and any
                    // other exception also marks it failed. The finally clause hides the progress
                    // indicator on all three paths.
                    try {
                        this.setLastShowProgress(true);
                        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                        message.setBody(text);
                        message.setTo(this.chatPartnerId + "@" + XmppManager.conferenceDomain + this.serverDomain);
                        message.setType(messageType);
                        message.setSubject(this.chatPartnerId);
                        message.setProperty("naturalname", this.groupKey == null ? "" : this.groupKey);
                        message.setProperty("msgType", "0");
                        this.xmppConnection.sendPacket(message); // sent as built: Chat.sendMessage would retype it "chat"
                        this.setLastSendCompleted(true);
                        String myName = this.application.getUserName();
                        // Stores the row with the formatted current time and the epoch
                        // milliseconds as text. updateLastMessageId then copies the returned id
                        // onto the last list item.
                        int msgId = this.dbHelper.insertGroupChatRecord(this.database, this.chatPartnerId, myName, "", "0", DateUtil.DATETIME_FORMAT.format(new Date()), text, "", "0", "", "" + System.currentTimeMillis(), "", "", "");
                        this.updateLastMessageId(msgId);
                        ChatDatabaseHelper.updateGroupLastChatTime(this.database, myName, this.chatPartnerId);
                        break sendBlock;
                    } catch (IllegalStateException e) {
                        // Starts a background reconnect through connectImServer, which does
                        // nothing while the network is down.
                        this.connectImServer();
                        ToastHelper.showCenteredToast(this.getApplicationContext(), "未连接至IM服务器");
                        e.printStackTrace();
                        this.setLastSendCompleted(false);
                    } catch (Exception e) {
                        ToastHelper.showCenteredToast(this.getApplicationContext(), "文本发送异常失败");
                        e.printStackTrace();
                        this.setLastSendCompleted(false);
                        return;
                    } finally {
                        this.setLastShowProgress(false);
                    }

                    // Reached after the IllegalStateException path. The success path skips it via
                    // break, which also ends the method.
                    return;
                }
            }

        }
    }

    /**
     * Sends the text as a bare groupchat packet: no list entry, no progress flags and no database
     * row. The control handlers call it with the readable label just before sendDeviceMessage, so
     * each control action produces two packets in the room.
     */
    void sendTextMessage(Type messageType, String text) {
        if (!NetUtil.isNetworkAvailable(this.application)) {
            ToastHelper.showCenteredToast(this.getApplicationContext(), this.getString(R.string.network_is_not_available));
        } else {
        	// Blank text is rejected with a toast and nothing is sent.
        	if (TextUtil.isNotBlank(text)){
                try {
                    org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                    message.setBody(text);
                    message.setTo(this.chatPartnerId + "@" + XmppManager.conferenceDomain + this.serverDomain);
                    message.setType(messageType);
                    message.setSubject(this.chatPartnerId);
                    message.setProperty("naturalname", this.groupKey == null ? "" : this.groupKey);
                    message.setProperty("msgType", "0");
                    this.xmppConnection.sendPacket(message); // sent as built: Chat.sendMessage would retype it "chat"
                } catch (IllegalStateException e) {
                    this.connectImServer();
                    ToastHelper.showCenteredToast(this.getApplicationContext(), "未连接至IM服务器");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastHelper.showCenteredToast(this.getApplicationContext(), "文本发送异常失败");
                    e.printStackTrace();
                }
        	}else{
        		ToastHelper.showCenteredToast(this.getApplicationContext(), "发送信息不能为空");
        	}

        }
    }

    /**
     * Posts a device command result to the room. The packet body is msgText (the reply from
     * sendGroupCommand), with msgType set from the argument. The list entry and database row hold
     * the readable text instead and are created only when hasText is true; with hasText false only
     * the packet goes out and no row or completion flag is written.
     */
    void sendDeviceMessage(Type messageType, String text, String msgText, Boolean hasText, String msgType) {
        if (!NetUtil.isNetworkAvailable(this.application)) {
            ToastHelper.showCenteredToast(this.getApplicationContext(), this.getString(R.string.network_is_not_available));
        } else {
            // hasText must be non-null, because it is unboxed here.
            if (hasText) {
                ChatMsgEntity deviceMessage = new ChatMsgEntity();
                deviceMessage.setDate(getCurrentTime());
                deviceMessage.setComMsg(false);
                deviceMessage.setText(text);
                deviceMessage.setSendCompleted(true);
                deviceMessage.setMsgType("0");
                deviceMessage.setMineOpenFireId(this.application.getUserName());

                this.messages.add(deviceMessage);
                this.messageAdapter.notifyDataSetChanged();
                this.inputEditText.setText("");
                this.messageListView.setSelection(this.messageListView.getCount() - 1);
            }

            // Same success and failure flow as sendChatMessage, except that other exceptions show
            // no toast. When hasText is false the try ends without break, and the method returns
            // from after the block.
            sendBlock: {
                try {
                    this.setLastShowProgress(true);
                    org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                    message.setBody(msgText);
                    message.setTo(this.chatPartnerId + "@" + XmppManager.conferenceDomain + this.serverDomain);
                    message.setType(messageType);
                    message.setSubject(this.chatPartnerId);
                    message.setProperty("msgType", msgType);
                    message.setProperty("naturalname", this.groupKey == null ? "" : this.groupKey);
                    this.xmppConnection.sendPacket(message); // sent as built: Chat.sendMessage would retype it "chat"
                    if (hasText) {
                        this.setLastSendCompleted(true);
                        String myName = this.application.getUserName();
                        // Records the readable text, not the command reply, so stored history
                        // shows the label.
                        int msgId = this.dbHelper.insertGroupChatRecord(this.database, this.chatPartnerId, myName, "", "0", DateUtil.DATETIME_FORMAT.format(new Date()), text, "", "0", "", "" + System.currentTimeMillis(), "", "", "");
                        this.updateLastMessageId(msgId);
                        ChatDatabaseHelper.updateGroupLastChatTime(this.database, myName, this.chatPartnerId);
                        break sendBlock;
                    }
                } catch (IllegalStateException e) {
                    this.connectImServer();
                    ToastHelper.showCenteredToast(this.getApplicationContext(), "未连接至IM服务器");
                    e.printStackTrace();
                    this.setLastSendCompleted(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.setLastSendCompleted(false);
                    return;
                } finally {
                    this.setLastShowProgress(false);
                }

                return;
            }
        }

    }

    /**
     * Requires at least one message in the adapter, since index count - 1 is read without a check.
     * The id goes to the last item, whichever entity was just sent.
     */
    void updateLastMessageId(int msgId) {
        ((ChatMsgEntity) this.messageAdapter.getMessages().get(this.messageAdapter.getCount() - 1)).setMsgId(msgId);
        this.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Two-item dialog for deleting one message or all of them, handled by GroupChatDeleteListener
     * with the entity and list.
     */
    static void showDeleteDialog(GroupChatActivity activity, String title, ChatMsgEntity entity, List list) {
        String[] items = {"删除本条消息", "删除全部消息"};
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, new GroupChatDeleteListener(activity, entity, list)).create().show();
    }

    /**
     * Sends a D8A0 status request for the given device id, passing the DevStatus argument through
     * as "return". Like sendGroupCommand it returns the last map value or "", but it notifies no
     * handler.
     */
    static String queryDeviceStatus(String groupJid, String DevStatus) {
        String result = "";
        JSONObject reqJson = new JSONObject();

        reqJson.put("CMD", "D8A0");
        reqJson.put("sender", SoftApplication.getUserInfo().user_id);
        reqJson.put("IMGroup", "");
        reqJson.put("devID", groupJid);
        reqJson.put("return", DevStatus);

        Map<String, String> map = RequestFactory.getInstance().newRequest(reqJson.toJSONString(), new GetDevStatusParser()).execute();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            result = (String) entry.getValue();
        }

        return result;
    }

    /**
     * Does nothing on an empty adapter. Otherwise it flags the last item, refreshes the list and
     * scrolls to the end.
     */
    private void setLastSendCompleted(boolean sendCompleted) {
        if (this.messageAdapter.getCount() != 0) {
            ((ChatMsgEntity) this.messageAdapter.getMessages().get(this.messageAdapter.getCount() - 1)).setSendCompleted(sendCompleted);
            this.messageAdapter.notifyDataSetChanged();
            this.messageListView.setSelection(this.messageListView.getCount() - 1);
        }
    }

    static void setStatusCallbackNoop(String data) {
        TextUtil.isNotBlank(data);
    }

    /**
     * Same shape as setLastSendCompleted, but toggles the progress indicator. Both rely on the
     * message being sent being last in the list.
     */
    private void setLastShowProgress(boolean showProgress) {
        if (this.messageAdapter.getCount() != 0) {
            ((ChatMsgEntity) this.messageAdapter.getMessages().get(this.messageAdapter.getCount() - 1)).setShowProgressbar(showProgress);
            this.messageAdapter.notifyDataSetChanged();
            this.messageListView.setSelection(this.messageListView.getCount() - 1);
        }
    }

    public static GroupChatActivity getInstance() {
        return instance;
    }

    /**
     * Each call creates a new cached thread pool and runs LoadHistoryRunnable on it, keeping the
     * load off the calling thread.
     */
    private void loadChatHistory() {
        ExecutorService exec = Executors.newCachedThreadPool();
        exec.execute(new LoadHistoryRunnable(this));
    }

    /**
     * Skips silently when offline. Otherwise it reads the stored account and password and starts
     * ConnectChatRoomThread with them.
     */
    private void connectImServer() {
        if (NetUtil.isNetworkAvailable(this.application)) {
            String account = AppPreferences.getInstance().getCurrentAccount();
            String password = AppPreferences.getInstance().getCurrentPassword();
            (new ConnectChatRoomThread(this, account, password)).start();
        }

    }

    /**
     * Names follow "'IMG'_yyyyMMdd_HHmmss" plus ".jpg", and the quoted IMG is literal, so a
     * capture at 09:05:07 ends in "_090507.jpg". Two calls within the same second produce the same
     * name.
     */
    private static String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Uses DateUtil.DATETIME_FORMAT, the same format written to the database rows.
     */
    static String getCurrentTime() {
        return DateUtil.DATETIME_FORMAT.format(new Date());
    }

    /**
     * Starts RosterLoadThread. The lock only covers starting the thread, not the work it does.
     */
    private synchronized void startHistorySync() {
        (new RosterLoadThread(this)).start();
    }

    /**
     * Parses a D8A0 reply, and only RTN "D8B0" counts as success. In that case deviceHandler gets
     * what 2008 with the two-item list [groupJid, DevStatus] and the status is returned. Any other
     * RTN, or an exception such as a null parse result, returns "".
     */
    protected final String handleDeviceStatus(String result, String groupJid) {
        String DevStatus = "";
        GetDevStatusParser parser = new GetDevStatusParser();
        GetDevStatusResponse response = parser.parse(result);

        try {
            String RTN = response.RTN;
            if ("D8B0".equals(RTN)) {
                DevStatus = response.DevStatus;
                List<String> arrList = new ArrayList();
                arrList.add(groupJid);
                arrList.add(DevStatus);
                this.deviceHandler.obtainMessage(2008, arrList).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DevStatus;
    }

    /**
     * Parses an AEA0 reply into devID, DevStatus, devType and body. For RTN "AEB0" all four come
     * from the response, and deviceHandler is sent what 2011 with dataMap as obj. For any other
     * RTN only body is kept (null becomes "") and the other three are "". If parsing throws, the
     * map comes back empty.
     */
    protected final Map<String, String> parseResponseMap(String result) {
        Map<String, String> dataMap = new HashMap();
        GroupChatParser parser = new GroupChatParser();
        GroupChatResponse response = parser.parse(result);

        try {
            String RTN = response.RTN;
            String DevStatus;
            String devID;
            String devType;
            String Content;
            if ("AEB0".equals(RTN)) {
                Content = response.Content;
                devID = response.devID;
                DevStatus = response.DevStatus;
                devType = response.devType;
                this.deviceHandler.obtainMessage(2011, dataMap).sendToTarget();
            } else if ("AEB4".equals(RTN)) {
                Content = response.Content;
                devID = "";
                DevStatus = "";
                devType = "";
                if (Content == null) {
                    Content = "";
                }
            } else {
                Content = response.Content;
                devID = "";
                DevStatus = "";
                devType = "";
                if (Content == null) {
                    Content = "";
                }
            }

            dataMap.put("devID", devID);
            dataMap.put("DevStatus", DevStatus);
            dataMap.put("devType", devType);
            dataMap.put("body", Content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataMap;
    }

    /**
     * Only sets the layout; all view lookups happen in initListeners.
     */
    @Override
    public final void initView() {
        this.setContentView(R.layout.layout_group_chat);
    }

    /**
     * Pulls the session identity from the application: user name, room name (getServerAddress),
     * userNickname (getToken) and room key (getUserPassword). The room id is published with
     * setSessionId, history loading starts in the background, and a Chat toward the room JID is
     * created with no listener. The connection must be available here, since chatManager is read
     * from it at once.
     */
    @Override
    public final void initData() {
        this.memberIds = new ArrayList();
        this.pendingIds = new ArrayList();
        this.dbHelper = ChatDatabaseHelper.getInstance(this);
        this.database = this.dbHelper.getWritableDatabase();
        this.myOpenFireId = this.application.getUserName();
        this.headUrl = SoftApplication.getUserInfo().head_url;
        this.chatPartnerId = this.application.getServerAddress();
        this.application.setSessionId(this.chatPartnerId);
        this.userNickname = this.application.getToken();
        this.groupKey = this.application.getUserPassword();
        this.loadChatHistory();
        this.xmppConnection = XmppManager.getConnectionWithRoster(true);
        this.chatManager = this.xmppConnection.getChatManager();
        this.chat = this.chatManager.createChat(this.chatPartnerId + "@" + XmppManager.conferenceDomain + this.serverDomain, null);

    }

    /**
     * Finds the views, registers this activity as click listener for every control, and sizes the
     * device panels from the screen height. The AC panel and the controller panel get 9/40 of it
     * and layout1 gets 1/5, so a 1920 px tall screen gives 432 px and 384 px. Finally it picks one
     * panel by the device category looked up from groupDeviceId.
     */
    @Override
    public final void initListeners() {
        this.messageListView = (ListView) this.findViewById(R.id.listview);
        this.sendButton = (Button) this.findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(this);
        this.inputEditText = (EditText) this.findViewById(R.id.et_sendmessage);
        ((ImageView) this.findViewById(R.id.iv_common_more)).setVisibility(View.VISIBLE);
        this.moreView = this.findViewById(R.id.ll_common_more);
        this.moreView.setOnClickListener(this);
        // currentGroupName is set in onResume, which also calls setTitle2 again with the value
        // derived from groupKey.
        this.setTitle2(this.currentGroupName);
        this.findViewById(R.id.tv_common_back).setOnClickListener(this);
        this.findViewById(R.id.btn_go_back).setOnClickListener(this);
        this.findViewById(R.id.btn_detail).setOnClickListener(this);
        this.friendNameView = (TextView) this.findViewById(R.id.tv_friend_name);
        this.friendNameView.setText(this.chatPartnerId);
        this.findViewById(R.id.ll_picture).setOnClickListener(this);
        this.findViewById(R.id.ll_camera).setOnClickListener(this);
        FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) this.findViewById(R.id.FaceRelativeLayout);
        mFaceRelativeLayout.setFaceListener(new WifiStateListener(this));
        this.hideImageView = (ImageView) this.findViewById(R.id.groupchat_image_hide);
        this.hideImageView.setOnClickListener(this);
        this.allLayout = (RelativeLayout) this.findViewById(R.id.grouprl_all);
        this.switchImageView = (ImageView) this.findViewById(R.id.image_switch_groupchat);
        this.switchOnView = (TextView) this.findViewById(R.id.tv_switch_on);
        this.findViewById(R.id.chatdevice_onoff_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_mode_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_temp_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_windspeed_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_windoption_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_timing_linear).setOnClickListener(this);
        this.findViewById(R.id.chatdevice_profiles_linear).setOnClickListener(this);
        this.findViewById(R.id.gchatdevice_onoff_linear1).setOnClickListener(this);
        this.findViewById(R.id.gchatdevice_timing_linear1).setOnClickListener(this);
        this.findViewById(R.id.gchatdevice_profiles_linear1).setOnClickListener(this);
        this.switchImageView1 = (ImageView) this.findViewById(R.id.gimage_switch1);
        this.switchTextView1 = (TextView) this.findViewById(R.id.gtv_switch_on1);
        this.findViewById(R.id.ll_middle).setOnClickListener(this);
        this.deviceNameView = (TextView) this.findViewById(R.id.tv_device_name);
        this.layout1 = (RelativeLayout) this.findViewById(R.id.rl_all1);
        this.controllerPanel = (KGKJControllerPanel) this.findViewById(R.id.in_kgkj);
        int windowWidth = ScreenUtil.getScreenWidth(this.application);
        int windowHeight = ScreenUtil.getScreenHeight(this.application);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(windowWidth, windowHeight * 9 / 40);
        this.allLayout.setLayoutParams(params1);
        this.controllerPanel.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(windowWidth, windowHeight * 1 / 5);
        this.layout1.setLayoutParams(params2);
        View profile = this.findViewById(R.id.chatdevice_profiles_linear_kgkj);
        profile.setBackgroundResource(R.color.gray3);

        try {
            // A key without "_and_" leaves groupDeviceId as "", so no category matches and every
            // panel is hidden. A null groupKey throws here instead, and the catch leaves the
            // panels as the layout defines them.
            String[] words = this.groupKey.split("_and_");
            if (words.length > 1) {
                this.groupDeviceId = words[1];
            }

            Map<String, String> applianceCodes = DeviceConfig.getApplianceCodes();
            String deviceCategory = CommonUtil.lookupByKey(this.groupDeviceId, applianceCodes);
            // The category decides the panel: KG shows the simple on/off row (layout1), KGHW the
            // full AC row (allLayout) and KGKJ the controller panel. Any other value hides all
            // three.
            if ("KG".equals(deviceCategory)) {
                this.deviceNameView.setText("电灯");
                this.layout1.setVisibility(View.VISIBLE);
                this.allLayout.setVisibility(View.GONE);
                this.controllerPanel.setVisibility(View.GONE);
            } else if ("KGHW".equals(deviceCategory)) {
                this.deviceNameView.setText("空调");
                this.layout1.setVisibility(View.GONE);
                this.allLayout.setVisibility(View.VISIBLE);
                this.controllerPanel.setVisibility(View.GONE);
            } else if ("KGKJ".equals(deviceCategory)) {
                this.deviceNameView.setText("空气净化器");
                this.layout1.setVisibility(View.GONE);
                this.allLayout.setVisibility(View.GONE);
                this.controllerPanel.setVisibility(View.VISIBLE);
            } else {
                this.layout1.setVisibility(View.GONE);
                this.allLayout.setVisibility(View.GONE);
                this.controllerPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept for inflating the popups in onClickEvent.
        this.inflater = LayoutInflater.from(this.getApplicationContext());
        this.modeImageView = (ImageView) this.findViewById(R.id.image_moshi);
        this.modeTextView = (TextView) this.findViewById(R.id.tv_moshi);
        this.tempTextView = (TextView) this.findViewById(R.id.tv_temp);
        this.windSpeedImageView = (ImageView) this.findViewById(R.id.image_windspeed);
        this.windSpeedTextView = (TextView) this.findViewById(R.id.tv_windspeed);
        this.windDirImageView = (ImageView) this.findViewById(R.id.image_windoption);
        this.windDirTextView = (TextView) this.findViewById(R.id.tv_windoption);
    }

    /**
     * Builds the adapter over the shared messages list and wires its avatar, image and long-press
     * callbacks. groupDeviceId is recomputed from groupKey and given to the adapter both as own
     * user id and as device type. This method needs messageListView, which initListeners sets.
     */
    @Override
    public final void initEvents() {
        this.controllerPanel.setListener(new GroupSendCallback(this));
        // Replaces the lists created in initData with new empty ones.
        this.memberIds = new ArrayList();
        this.pendingIds = new ArrayList();
        this.messageAdapter = new ChatListAdapter(this);
        this.messageAdapter.setAvatarMode("3");

        try {
            String[] words = this.groupKey.split("_and_");
            if (words.length > 1) {
                this.groupDeviceId = words[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.messageAdapter.setOwnUserId(this.groupDeviceId);
        this.messageAdapter.setMessages(this.messages);
        this.messageAdapter.setSelfId(this.headUrl);
        this.messageAdapter.setFriendId((String) null);
        this.messageAdapter.setDeviceType(this.groupDeviceId);
        this.messageListView.setAdapter(this.messageAdapter);
        this.messageAdapter.notifyDataSetChanged();
        this.messageAdapter.setAvatarClickCallback(new OpenFriendDetailCallback(this));
        this.messageAdapter.setImageClickCallback(new MessageClickCallback(this));
        this.messageAdapter.setLongClickCallback(new MessageStatusListener(this));
    }

    /**
     * RESULT_OK (-1) from the picker (3021, with non-null data) or the camera (3023) clears
     * isPaused. onActivityResult runs before the following onResume, so this keeps that resume
     * from clearing and reloading the message list unless the application's online flag is set. A
     * cancelled result leaves isPaused true, and the list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 3021:
                    if (data == null) {
                        return;
                    }

                    this.isPaused = false;
                    return;
                default:
                    return;
                case 3023:
                    this.isPaused = false;
            }
        }

    }

    /**
     * Handles every control on the screen and in its popups. Device controls first call
     * sendGroupCommand and wait for its result. They then post the readable label with
     * sendTextMessage and the command reply with sendDeviceMessage using msgType "9".
     */
    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_camera:
                // The camera writes to photoFile through the "output" extra
                // (MediaStore.EXTRA_OUTPUT); request code 3023 is matched in onActivityResult.
                if (StorageUtil.isExternalStorageWritable()) {
                    try {
                        photoDir.mkdirs();
                        this.photoFile = new File(photoDir, createPhotoFileName());
                        intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
                        intent.putExtra("output", Uri.fromFile(this.photoFile));
                        this.startActivityForResult(intent, 3023);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "没有照相机程序", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ToastHelper.showCenteredToast(this.getApplicationContext(), "没有SDCard");
                }
                break;
            case R.id.btn_detail:
            case R.id.ll_common_more:
                // Both the detail button and the header's more area open the settings screen,
                // passing the full groupKey as "groupName".
                Intent intent1 = new Intent(this, GroupChatSettingActivity.class);
                intent1.putExtra("groupName", this.groupKey);
                this.startActivity(intent1);
                break;
            case R.id.btn_send:
                EventLogger.logEvent("group_device_send");
                // A null entity means the text is taken from the input box.
                this.sendChatMessage(Type.groupchat,null);
                deviceSendFlag = "1";
                break;
            case R.id.chatdevice_mode_linear:
                EventLogger.logEvent("group_device_model");
                // The popup is inflated fresh on each tap, and its items route back to this method
                // through setOnClickListener(this).
                this.popupModeView = this.inflater.inflate(R.layout.pop_chat_modle, null);
                this.popupModeView.findViewById(R.id.ll_chat_modle_01).setOnClickListener(this);
                this.popupModeView.findViewById(R.id.ll_chat_modle_02).setOnClickListener(this);
                this.popupModeView.findViewById(R.id.ll_chat_modle_03).setOnClickListener(this);
                this.popupModeView.findViewById(R.id.ll_chat_modle_04).setOnClickListener(this);
                this.popupModeView.findViewById(R.id.ll_chat_modle_05).setOnClickListener(this);
                // showPopWindow only creates the window; showAsDropDown displays it with an x
                // offset of 3 dp. The y offset is minus the popup's fixed height, so it opens
                // upward from the anchor; at density 2, 256 dp gives -512 px.
                this.showPopWindow(this.popupModeView);
                View modeAnchor = findViewById(R.id.chatdevice_mode_linear);
                int modePopHeight = ScreenUtil.dpToPx(this.getApplicationContext(), 256.0F);
                int modePopWidth = ScreenUtil.dpToPx(this.getApplicationContext(), 3.0F);
                this.popupWindow.showAsDropDown(modeAnchor, modePopWidth, -modePopHeight);
                break;
            case R.id.chatdevice_temp_linear:
                EventLogger.logEvent("group_device_temp");
                View popupTempView = this.inflater.inflate(R.layout.pop_chat_temp, null);
                popupTempView.findViewById(R.id.ll_temp_add).setOnClickListener(this);
                popupTempView.findViewById(R.id.ll_temp_cut).setOnClickListener(this);
                this.showPopWindow(popupTempView);
                View tempAnchor = findViewById(R.id.chatdevice_temp_linear);
                // Same upward placement, lifted by 136 dp for the smaller temperature popup.
                int tempPopHeight = ScreenUtil.dpToPx(this.getApplicationContext(), 136.0F);
                int tempPopWidth = ScreenUtil.dpToPx(this.getApplicationContext(), 3.0F);
                this.popupWindow.showAsDropDown(tempAnchor, tempPopWidth, -tempPopHeight);
                break;
            case R.id.chatdevice_windspeed_linear:
                EventLogger.logEvent("group_device_windspeed");
                View popupWindSpeedView = this.inflater.inflate(R.layout.pop_chat_windspeed, null);
                popupWindSpeedView.findViewById(R.id.ll_wind_auto).setOnClickListener(this);
                popupWindSpeedView.findViewById(R.id.ll_wind_big).setOnClickListener(this);
                popupWindSpeedView.findViewById(R.id.ll_wind_middle).setOnClickListener(this);
                popupWindSpeedView.findViewById(R.id.ll_wind_small).setOnClickListener(this);
                this.showPopWindow(popupWindSpeedView);
                View speedAnchor = findViewById(R.id.chatdevice_windspeed_linear);
                // Lifted by 216 dp for the four-item wind-speed popup.
                int speedPopHeight = ScreenUtil.dpToPx(this.getApplicationContext(), 216.0F);
                int speedPopWidth = ScreenUtil.dpToPx(this.getApplicationContext(), 3.0F);
                this.popupWindow.showAsDropDown(speedAnchor, speedPopWidth, -speedPopHeight);
                break;
            case R.id.chatdevice_windoption_linear:
                EventLogger.logEvent("group_device_windoption");
                View popupWindOptionView = this.inflater.inflate(R.layout.pop_chat_windoption, null);
                popupWindOptionView.findViewById(R.id.ll_windoption_auto).setOnClickListener(this);
                popupWindOptionView.findViewById(R.id.ll_windoption_high).setOnClickListener(this);
                popupWindOptionView.findViewById(R.id.ll_windoption_middle).setOnClickListener(this);
                popupWindOptionView.findViewById(R.id.ll_windoption_low).setOnClickListener(this);
                this.showPopWindow(popupWindOptionView);
                View optionAnchor = findViewById(R.id.chatdevice_windoption_linear);
                // Same 216 dp lift for the wind-direction popup.
                int optionPopHeight = ScreenUtil.dpToPx(this.getApplicationContext(), 216.0F);
                int optionPopWidth = ScreenUtil.dpToPx(this.getApplicationContext(), 3.0F);
                this.popupWindow.showAsDropDown(optionAnchor, optionPopWidth, -optionPopHeight);
                break;
            case R.id.gchatdevice_onoff_linear1:
                EventLogger.logEvent("group_device_KG");
                String onOffResult;
                // Power toggle for the simple row. deviceModelCode "A004" sends actionID "0" with
                // the "关" label and what 1009. Any other value, including null, sends actionID "2"
                // with "开" and what 1010. Both leave inst and devID empty.
                if ("A004".equals(this.deviceModelCode)) {
                    onOffResult = sendGroupCommand("0", "", this.deviceHandler, 1009, "");
                    this.sendTextMessage(Type.groupchat,"关");
                    this.sendDeviceMessage(Type.groupchat,"关", onOffResult, true, "9");
                } else {
                    onOffResult = sendGroupCommand("2", "", this.deviceHandler, 1010, "");
                    this.sendTextMessage(Type.groupchat,"开");
                    this.sendDeviceMessage(Type.groupchat,"开", onOffResult, true, "9");
                }
                break;
            case R.id.ll_picture:
                try {
                    photoDir.mkdirs();
                    this.photoFile = new File(photoDir, createPhotoFileName());
                    // Picks an image from MediaStore's internal content URI with request code
                    // 3021; onActivityResult requires non-null data for it.
                    intent = new Intent("android.intent.action.PICK");
                    intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                    this.startActivityForResult(intent, 3021);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.groupchat_image_hide:
                // Toggles only the AC panel and swaps the fold/spread icon, then flips
                // isListShown.
                if (this.isListShown) {
                    this.allLayout.setVisibility(View.GONE);
                    this.hideImageView.setBackgroundResource(R.drawable.new_spread);
                } else {
                    this.allLayout.setVisibility(View.VISIBLE);
                    this.hideImageView.setBackgroundResource(R.drawable.new_fold);
                }

                this.isListShown = this.isListShown ? false : true;
                break;
            case R.id.chatdevice_onoff_linear:
                EventLogger.logEvent("group_device_KG_AIR");

                try {
                    // A key without "_and_" throws ArrayIndexOutOfBoundsException here, and the
                    // catch swallows it, so nothing is sent.
                    String[] devIds = this.groupKey.split("_and_");
                    String groupJid = devIds[1];
                    Map<String, String> applianceCodes = DeviceConfig.getApplianceCodes();
                    String Inst = CommonUtil.lookupByKey(groupJid, applianceCodes);
                    String Result;
                    if ("KG".equals(Inst)) {
                        if ("A004".equals(this.deviceModelCode)) {
                            Result = sendGroupCommand("0", "", this.deviceHandler, 1009, "");
                            this.sendTextMessage(Type.groupchat,"关");
                            this.sendDeviceMessage(Type.groupchat,"关", Result, true, "9");
                        } else {
                            Result = sendGroupCommand("2", "", this.deviceHandler, 1010, "");
                            this.sendTextMessage(Type.groupchat,"开");
                            this.sendDeviceMessage(Type.groupchat,"开", Result, true, "9");
                        }
                        break;
                    }

                    // For KGHW, "A004" sends inst "0". Any other value powers on with the fixed
                    // inst "100800" and a label of auto mode, 24 degrees, auto wind and auto
                    // direction, regardless of the static mode and wind fields. Categories other
                    // than KG and KGHW send nothing.
                    if ("KGHW".equals(Inst)) {
                        if ("A004".equals(this.deviceModelCode)) {
                            Result = sendGroupCommand("6", "0", this.deviceHandler, 1009, "");
                            this.sendTextMessage(Type.groupchat,"关");
                            this.sendDeviceMessage(Type.groupchat,"关", Result, true, "9");
                        } else {
                            Result = sendGroupCommand("6", "100800", this.deviceHandler, 1010, "");
                            this.sendTextMessage(Type.groupchat,"开_自动_24度_自动_自动");
                            this.sendDeviceMessage(Type.groupchat,"开_自动_24度_自动_自动", Result, true, "9");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Every mode, wind and temperature item follows the same steps: update its static code
            // and text, dismiss the popup, and refresh the icon and label. It then sends inst "1"
            // + mode + temp + speed + direction with what 99. Only the changed field differs;
            // choosing this item with the other fields at defaults sends "100800".
            case R.id.ll_chat_modle_01:
                EventLogger.logEvent("group_device_model_auto0");
                modeCode = "0";
                this.popupWindow.dismiss();
                modeImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_auto));
                this.modeTextView.setText("自动");
                modeText = "自动";
                String InstA = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultA = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstA);
                this.sendDeviceMessage(Type.groupchat,InstA, ResultA, true, "9");
                break;
            case R.id.ll_chat_modle_02:
                EventLogger.logEvent("group_device_model_cold");
                // Cooling with the other fields at defaults gives "1"+"1"+"08"+"0"+"0" = "110800".
                modeCode = "1";
                this.popupWindow.dismiss();
                modeImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_cold));
                this.modeTextView.setText("制冷");
                modeText = "制冷";
                String InstC = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultC = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstC);
                this.sendDeviceMessage(Type.groupchat,InstC, ResultC, true, "9");
                break;
            case R.id.ll_chat_modle_03:
                EventLogger.logEvent("group_device_model_hot");
                // Mode code "2"; with the other fields at defaults the inst is "120800".
                modeCode = "2";
                this.popupWindow.dismiss();
                modeImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_hot));
                this.modeTextView.setText("制热");
                modeText = "制热";
                String InstH = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultH = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstH);
                this.sendDeviceMessage(Type.groupchat,InstH, ResultH, true, "9");
                break;
            case R.id.ll_chat_modle_04:
                EventLogger.logEvent("group_device_model_wet");
                // Mode code "3"; with defaults the inst is "130800".
                modeCode = "3";
                this.popupWindow.dismiss();
                modeImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_delete_wet));
                this.modeTextView.setText("除湿");
                modeText = "除湿";
                String InstW = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultW = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstW);
                this.sendDeviceMessage(Type.groupchat,InstW, ResultW, true, "9");
                break;
            case R.id.ll_chat_modle_05:
                EventLogger.logEvent("group_device_model_auto1");
                // Mode code "4"; the icon reuses the auto drawable.
                modeCode = "4";
                this.popupWindow.dismiss();
                modeImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_auto));
                this.modeTextView.setText("送风");
                modeText = "送风";
                String InstS = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultS = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstS);
                this.sendDeviceMessage(Type.groupchat,InstS, ResultS, true, "9");
                break;
            case R.id.ll_temp_add:
                EventLogger.logEvent("group_device_tempAdd_" + temperature);
                // Raises the setpoint by one, up to 32. At 32 a toast is shown, but the command is
                // still sent with the unchanged value. tempCode comes from CommandMapper.toCode
                // with category 3.
                if (temperature < 32) {
                    ++temperature;
                    this.tempTextView.setText(temperature + "℃");
                    tempCode = CommandMapper.toCode(3, temperature + "");
                } else {
                    Toast.makeText(this.getApplicationContext(), "已到最大温度", Toast.LENGTH_SHORT).show();
                }

                // After any press tempText takes the "℃" form, replacing the initial "24°C".
                tempText = temperature + "℃";
                String InstAdd = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultAdd = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstAdd);
                this.sendDeviceMessage(Type.groupchat,InstAdd, ResultAdd, true, "9");
                break;
            case R.id.ll_temp_cut:
                EventLogger.logEvent("group_device_tempAdd_" + temperature);
                // Lowers the setpoint down to 16, behaving at the limit like the increase button.
                if (temperature > 16) {
                    --temperature;
                    this.tempTextView.setText(temperature + "℃");
                    tempCode = CommandMapper.toCode(3, temperature + "");
                } else {
                    Toast.makeText(this.getApplicationContext(), "已到最低温度", Toast.LENGTH_SHORT).show();
                }

                tempText = temperature + "℃";
                String InstCut = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultCut = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstCut);
                this.sendDeviceMessage(Type.groupchat,InstCut, ResultCut, true, "9");
                break;
            case R.id.ll_windoption_auto:
                EventLogger.logEvent("group_device_windoption_auto");
                // The direction code sits in the last position, so choosing "0" with defaults
                // keeps "100800".
                windDirCode = "0";
                this.popupWindow.dismiss();
                windDirImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_auto));
                this.windDirTextView.setText("自动");
                windDirText = "自动";
                String InstWDA = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWDA = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWDA);
                this.sendDeviceMessage(Type.groupchat,InstWDA, ResultWDA, true, "9");
                break;
            case R.id.ll_windoption_high:
                EventLogger.logEvent("group_device_windoption_hor");
                // Direction "5" with the other fields at defaults gives "100805".
                windDirCode = "5";
                this.popupWindow.dismiss();
                windDirImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_wind_high));
                this.windDirTextView.setText("平吹");
                windDirText = "平吹";
                String InstWDH = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWDH = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWDH);
                this.sendDeviceMessage(Type.groupchat,InstWDH, ResultWDH, true, "9");
                break;
            case R.id.ll_windoption_middle:
                EventLogger.logEvent("group_device_windoption_oblique");
                // Direction "3"; with defaults the inst is "100803".
                windDirCode = "3";
                this.popupWindow.dismiss();
                windDirImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_wind_middle));
                this.windDirTextView.setText("斜吹");
                windDirText = "斜吹";
                String InstWDM = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWDM = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWDM);
                this.sendDeviceMessage(Type.groupchat,InstWDM, ResultWDM, true, "9");
                break;
            case R.id.ll_windoption_low:
                EventLogger.logEvent("group_device_windoption_ver");
                // Direction "1"; with defaults the inst is "100801".
                windDirCode = "1";
                this.popupWindow.dismiss();
                windDirImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_wind_low));
                this.windDirTextView.setText("竖吹");
                windDirText = "竖吹";
                String InstWDL = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWDL = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWDL);
                this.sendDeviceMessage(Type.groupchat,InstWDL, ResultWDL, true, "9");
                break;
            case R.id.ll_wind_auto:
                EventLogger.logEvent("group_device_wind_auto");
                // The speed code sits just before direction, so auto "0" with defaults gives
                // "100800".
                windSpeedCode = "0";
                this.popupWindow.dismiss();
                windSpeedImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_auto));
                this.windSpeedTextView.setText("自动");
                windSpeedText = "自动";
                String InstWSA = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWSA = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWSA);
                this.sendDeviceMessage(Type.groupchat,InstWSA, ResultWSA, true, "9");
                break;
            case R.id.ll_wind_big:
                EventLogger.logEvent("group_device_wind_big");
                // Speed "3" with the other fields at defaults gives "100830".
                windSpeedCode = "3";
                this.popupWindow.dismiss();
                windSpeedImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_bigwind));
                this.windSpeedTextView.setText("高风");
                windSpeedText = "高风";
                String InstWSB = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWSB = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWSB);
                this.sendDeviceMessage(Type.groupchat,InstWSB, ResultWSB, true, "9");
                break;
            case R.id.ll_wind_middle:
                EventLogger.logEvent("group_device_wind_middle");
                // Speed "2"; with defaults the inst is "100820".
                windSpeedCode = "2";
                this.popupWindow.dismiss();
                windSpeedImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_middlewind));
                this.windSpeedTextView.setText("中风");
                windSpeedText = "中风";
                String InstWSM = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWSM = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWSM);
                this.sendDeviceMessage(Type.groupchat,InstWSM, ResultWSM, true, "9");
                break;
            case R.id.ll_wind_small:
                EventLogger.logEvent("group_device_wind_small");
                // Speed "1"; with defaults the inst is "100810".
                windSpeedCode = "1";
                this.popupWindow.dismiss();
                windSpeedImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.new_smallwind));
                this.windSpeedTextView.setText("低风");
                windSpeedText = "低风";
                String InstWSS = "开_" + modeText + "_" + tempText + "_" + windSpeedText + "_" + windDirText;
                String ResultWSS = sendGroupCommand("6", "1" + modeCode + tempCode + windSpeedCode + windDirCode, this.deviceHandler, 99, "");
                this.sendTextMessage(Type.groupchat,InstWSS);
                this.sendDeviceMessage(Type.groupchat,InstWSS, ResultWSS, true, "9");
                break;
            case R.id.tv_common_back:
            case R.id.btn_go_back:
                // Ids not listed fall through the switch with no action.
                this.finish();
        }

    }

    /**
     * Soft input mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard closed when
     * the screen opens. The static instance is then pointed at this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(3);
        instance = this;
    }

    /**
     * Cancels the timer when one exists and removes the normal-message listener. The groupchat
     * listeners were already removed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.normalMessageListener != null) {
            this.xmppConnection.removePacketListener(this.normalMessageListener);
        }

    }

    /**
     * Key code 4 is KEYCODE_BACK. FaceRelativeLayout gets the first chance to consume it, and the
     * normal back handling runs only when handleBackPressed returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == 4 && ((FaceRelativeLayout) this.findViewById(R.id.FaceRelativeLayout)).handleBackPressed() ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the session id, detaches chatListener and the groupchat listener, and sets isPaused
     * so the next onResume reloads history. Errors during listener removal are printed and
     * ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.application.setSessionId("");

        try {
            if (this.chatListener != null) {
                // Nulling the field makes later checks here skip it and lets onResume create a new
                // listener.
                this.xmppConnection.removePacketListener(this.chatListener);
                this.chatListener = null;
            }

            if (this.chatMessageListener != null) {
                this.xmppConnection.removePacketListener(this.chatMessageListener);
                this.chatMessageListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.isPaused = true;
    }

    /**
     * Refreshes groupKey and the title, then joins the room using the user name as nickname.
     * History is reloaded when paused or when the application's online flag is set, and the room's
     * unread count is cleared. It then cancels notification 4 when the chat service is available,
     * runs the status callback, starts the history sync thread, restores the session id and
     * registers the listeners again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume. For example, "Home_and_D1" gives the title "Home" while
        // groupKey keeps the full value.
        this.groupKey = this.application.getUserPassword();
        this.currentGroupName = this.groupKey == null ? "" : this.groupKey;
        if (this.currentGroupName.contains("_and_")) {
            String[] words = this.currentGroupName.split("_and_");
            this.currentGroupName = words[0];
        }

        this.setTitle2(this.currentGroupName);

        try {
            // Join failures are printed and ignored, so the rest of the resume still runs.
            MultiUserChat multiChat = new MultiUserChat(this.xmppConnection, this.chatPartnerId + "@" + XmppManager.conferenceDomain + this.serverDomain);
            multiChat.join(this.application.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both flags are reset before reloading. The list is cleared and the adapter notified
        // first, so reloaded history does not add to the old entries.
        if (this.isPaused || this.application.isOnline()) {
            this.application.setOnline(false);
            this.isPaused = false;
            this.messages.clear();
            this.messageAdapter.notifyDataSetChanged();
            this.loadChatHistory();
        }

        ChatDatabaseHelper.clearGroupUnread(this.database, this.myOpenFireId, this.chatPartnerId);
        ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
        if (chatBinder != null) {
            // Skipped when ChatServiceConnector has no service yet.
            chatBinder.cancelNotification(4);
        }

        if (statusCallback != null) {
            statusCallback.onDone();
        }

        this.startHistorySync();
        this.application.setSessionId(this.chatPartnerId);
        // The room's "groupchat" messages go to IncomingMessageListener, "normal" ones to
        // ExitOnMessageListener.
        MessageTypeFilter filter = new MessageTypeFilter(Type.groupchat);
        // onPause normally nulls this field, so a new listener is usually made on each resume.
        if (this.chatMessageListener == null) {
            this.chatMessageListener = new IncomingMessageListener(this);
        }

        this.xmppConnection.addPacketListener(this.chatMessageListener, filter);
        MessageTypeFilter normalFilter = new MessageTypeFilter(Type.normal);
        // Created once and kept across pauses, then added again on each resume.
        if (this.normalMessageListener == null) {
            this.normalMessageListener = new ExitOnMessageListener(this);
        }

        this.xmppConnection.addPacketListener(this.normalMessageListener, normalFilter);
        // Queries device status on every resume, off the UI thread, then posts the reply to the
        // room as a type "9" message with no local row.
        ExecutorManager.getExecutor().execute(new GroupChatStatusSender((GroupChatHandler) this.deviceHandler));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Creates a focusable WRAP_CONTENT (-2) popup that closes on outside touches; the background
     * drawable is set because some platform versions ignore outside touches without one. Callers
     * must show it themselves. Each call replaces popupWindow, which the item handlers later
     * dismiss.
     */
    public void showPopWindow(View contentView) {
        this.popupWindow = new PopupWindow(contentView, -2, -2);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
