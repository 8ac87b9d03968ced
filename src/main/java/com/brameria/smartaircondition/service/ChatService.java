/*
 * Background service that takes incoming XMPP chat and group messages, plus system messages polled
 * from the backend, stores them in the local chat database, keeps unread counts per sender and per
 * group, and raises status-bar notifications or a vibration. Listener objects created here are
 * attached to the shared XmppManager connection and call back into the package-visible fields and
 * methods. The pending lists, sender and group id sets and count maps are shared state that each
 * incoming message adds to and that resetSession clears. onCreate must run before any message
 * handling because it opens the database and the notification manager, and onDestroy detaches
 * listeners, stops the heartbeat task and removes notifications.
 */
package com.brameria.smartaircondition.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.GroupChatUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.AppConstants;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloader;
import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloader;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.executor.BaseRequest;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.network.request.SystemMsgSimpleRequest;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.OfflineMessageManager;

@SuppressLint("HandlerLeak")
public class ChatService extends Service {
    /**
     * Target of ChatService$NetworkListener, which posts empty messages with what 1 (network
     * available) or 2 (unavailable).
     */
    Handler handler = new ChatHandler(this);

    private ChatBinder binder;

    /**
     * When set and its shouldHandle accepts the raw device id, handleSystemMessage hands the built
     * message to it instead of storing it through processMessage.
     */
    MessageCallback offlineSender;

    private ConnectionListener connectionListener;

    PacketListener messageListener;

    PacketFilter messageFilter;

    PacketListener presenceListener;

    PacketFilter presenceFilter;

    /**
     * Time in ms of the last alert; sound and vibration are added only when more than 2000 ms have
     * passed since it, so a burst of messages alerts once.
     */
    private long lastNotifyTime;

    /**
     * Every private message since the last reset; unlike pendingMessages it is not cleared after
     * each pass, so the notification count keeps growing until resetSession or the own-IMEI branch
     * empties it.
     */
    List<Message> allPendingMessages = new ArrayList<Message>();

    /**
     * Group counterpart of allPendingMessages: kept across passes and used for the message count
     * of notification 4.
     */
    List<Message> groupAllMessages = new ArrayList<Message>();

    // 待处理消息
    List<Message> pendingMessages = new ArrayList<Message>();

    // 待处理群消息
    List<Message> groupPendingMessages = new ArrayList<Message>();

    ChatDatabaseHelper chatDatabase;

    SQLiteDatabase database;

    /**
     * Written by the network receiver with the stored state from before its update.
     */
    int networkType;

    /**
     * Cached poll request reused across calls to fetchUnreadMessages; rebuilt only when the
     * backend URL changes.
     */
    BaseRequest pollRequest;

    private String tag = ChatService.class.getSimpleName();

    String targetId;

    /**
     * Replaced by a fresh database load on every private-message pass, then incremented for
     * pending messages.
     */
    private Map<String, Integer> unreadCounts = new HashMap<String, Integer>();

    Map<String, Integer> groupUnreadCounts = new HashMap<String, Integer>();

    /**
     * Distinct sender ids that have unread private messages; its size is the contact count passed
     * to the notification.
     */
    Set<String> senderIds = new HashSet<String>();

    Set<String> groupIds = new HashSet<String>();

    ExecutorService executor;

    NotificationManager notificationManager;

    /**
     * Set true when startMessageSync starts a reconnect; cleared by the first onBind and by
     * resetReconnecting.
     */
    boolean fetching = false;

    FriendChangeListener packetHelper;
    /**
     * Static, so the heartbeat task is shared by all service instances; onDestroy and release stop
     * it and null the reference.
     */
    static HeartbeatTask instance = null;

    /**
     * Null until registerNetworkReceiver runs; the null check there keeps the receiver from being
     * registered twice.
     */
    private ChatService$NetworkListener networkListener;

    @Override
    public synchronized IBinder onBind(Intent intent) {
        // The binder is created once and returned on every later bind; synchronized so concurrent
        // binds receive the same object.
        if (binder == null) {
            binder = new ChatBinder(this);
            fetching = false;
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info("-----------------  ChatService  onCreate --------------");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        chatDatabase = ChatDatabaseHelper.getInstance(this);
        // Single writable handle used by every insert and unread update below.
        database = chatDatabase.getWritableDatabase();
        // One worker thread, so work submitted to it runs one task at a time; onDestroy shuts it
        // down.
        executor = Executors.newFixedThreadPool(1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.info("-----------------  ChatService  onDestroy --------------");
        if (networkListener != null) {
            // Unregister before nulling so a later registerNetworkReceiver can register a new
            // receiver.
            unregisterReceiver(networkListener);
            networkListener = null;
        }
        cancelNotifications();
        if (executor != null) {
            // shutdownNow interrupts a running task and discards queued ones.
            executor.shutdownNow();
            executor = null;
        }
        if (instance != null) {
            instance.stop();
            instance = null;
        }
        // Listeners are detached only if the shared connection still exists; the fields are nulled
        // afterwards so the next registration builds new listener objects.
        XMPPConnection connection = XmppManager.connection;
        if (connection != null) {
            if (connectionListener != null) {
                connection.removeConnectionListener(connectionListener);
            }
            if (messageListener != null) {
                connection.removePacketListener(messageListener);
            }
            if (presenceListener != null) {
                connection.removePacketListener(presenceListener);
            }
        }
        connectionListener = null;
        presenceListener = null;
        presenceFilter = null;
        messageFilter = null;
    }

    @SuppressWarnings("deprecation")
    final void postMessageNotification(int notificationId, List<Message> messages, int senderCount, boolean group) {
        int icon = R.drawable.ic_launcher;
        CharSequence contentTitle = AppConstants.APP_NAME;
        Notification notification = new Notification(icon, contentTitle, System.currentTimeMillis());
        AppPreferences ap = AppPreferences.getInstance();
        boolean voiceReminder = ap.isVoiceReminder();
        AppPreferences ap1 = AppPreferences.getInstance();
        boolean vibrationReminder = ap1.isVibrationReminder();
        if (voiceReminder) {
            // Example: alert at t=0 ms, next message at 1500 ms gets no sound, one at 2500 ms
            // does; quiet hours suppress it regardless.
            if (System.currentTimeMillis() - lastNotifyTime > 2000 && !RequestHelper.isInQuietHours()) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }
        if (vibrationReminder) {
            if (System.currentTimeMillis() - lastNotifyTime > 2000 && !RequestHelper.isInQuietHours()) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
        }
        // Updated even when no sound was added, so messages arriving every 1500 ms keep pushing
        // the window forward and never re-alert.
        lastNotifyTime = System.currentTimeMillis();
        // Reposting under the same id updates the entry without sounding again.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        Intent intent = new Intent("com.broadcast.clickNotification");
        intent.putExtra("type", notificationId); // 3--私聊、4--群聊
        intent.putExtra("msgCount", senderCount);
        // The message list is handed to the application so whatever handles the click broadcast
        // can read it: group lists via setMessageQueue, private via setUnreadMessages.
        if (group) {
            SoftApplication.instance.setMessageQueue(messages);
        } else {
            SoftApplication.instance.setUnreadMessages(messages);
        }

        // FLAG_UPDATE_CURRENT rewrites the extras of an existing pending intent with the same
        // request code, so msgCount always reflects the latest call.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = mPendingIntent;
        // 发送通知
        notificationManager.notify(notificationId, notification);
    }

    // 显示验证消息提醒
    @SuppressWarnings("deprecation")
    void notifyVerificationMessage(String userId) {
        // When the app is not in the foreground only the vibration path runs; otherwise a
        // notification with fixed id 5 is posted, which cancelNotifications also removes.
        if (!RequestHelper.isAppInForeground(getApplicationContext())) {
            reconnectWifi();
        } else {
            userId.replace("ckrhu_", "");
            Notification notification = new Notification(R.drawable.ic_launcher, getString(R.string.app_name),
                    System.currentTimeMillis());
            AppPreferences ap = AppPreferences.getInstance();
            boolean voiceReminder = ap.isVoiceReminder();
            AppPreferences ap1 = AppPreferences.getInstance();
            boolean vibrationReminder = ap1.isVibrationReminder();
            // Unlike message notifications this is not throttled by lastNotifyTime, only by quiet
            // hours and the user's reminder settings.
            if (!RequestHelper.isInQuietHours() && voiceReminder) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (!RequestHelper.isInQuietHours() && vibrationReminder) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            // Auto-cancel removes the entry once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.contentIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.broadcast.VerificationMessageActivity"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager.notify(5, notification);
        }
    }

    // 逐条处理后台发来的系统消息
    void handleSystemMessages(String accountId, List<SystemMsgBean> beans) {
        // Messages are handled one by one in list order, each through the same path as a single
        // backend message.
        for (int i = 0; i < beans.size(); i++) {
            handleSystemMessage(accountId, beans.get(i));
        }
    }

    // 处理群聊消息
    @SuppressWarnings("deprecation")
    void handleGroupMessage(String accountId, Message message) {
        try {
            // The room name is the part of the sender address before "@", and the sender nickname
            // is the part after "/"; an address without "/" throws, and the catch below drops the
            // message.
            String roomName = message.getFrom().split("@")[0];
            boolean isCommand = message.getBody().contains("CMD") && !message.getBody().contains("A0B0")
                    && !message.getBody().contains("A0B2");
            boolean fromSelf = message.getFrom().split("/")[1].equals(SoftApplication.instance.getUserName());
            // Messages for the room currently open (matching the session id), echoes of the user's
            // own messages, and bodies containing "CMD" without either listed marker are ignored
            // entirely.
            if (!roomName.equals(SoftApplication.instance.getSessionId()) && !fromSelf && !isCommand) {
                // groupPendingMessages holds messages not yet stored in this pass;
                // groupAllMessages keeps them for the running notification count.
                groupPendingMessages.add(message);
                groupAllMessages.add(message);
                if (!groupPendingMessages.isEmpty()) {
                    // Each pending message's subject is collected as a group id; groupIds.size()
                    // becomes the group count in the notification.
                    for (Message msg : groupPendingMessages) {
                        if (msg != null) {
                            String subject = msg.getSubject();
                            if (TextUtil.isNotBlank(subject)) {
                                groupIds.add(subject);
                            }
                        }
                    }
                    // Counts are reloaded from the database each pass, so the increments below are
                    // added on top of what is stored.
                    groupUnreadCounts = ChatDatabaseHelper.loadGroupUnreadCounts(database, accountId);
                    if (groupIds.size() > 0) {
                        for (Message msg : groupPendingMessages) {
                            // Each pending message adds one to the count of the incoming message's
                            // room; example: stored count 2 and one pending message gives 3
                            // written back.
                            Integer count = groupUnreadCounts.get(roomName);
                            groupUnreadCounts.put(roomName, (count == null ? 0 : count) + 1);
                            // msgType "1" is voice. A body like "abc_and_x.amr" is split so
                            // targetId becomes "abc" and the downloaded file is "x.amr"; without
                            // "_and_" the whole body is the file.
                            if ("1".equals((String) msg.getProperty("msgType"))) {
                                String body = msg.getBody();
                                targetId = "";
                                if (body.contains("_and_")) {
                                    String[] parts = body.split("_and_");
                                    body = parts[1];
                                    targetId = parts[0];
                                }
                                VoiceDownloader.downloadAmr(body, new VoiceSendWithNameCallback(this, msg, accountId));
                                // Skip the direct insert; the download callback receives the
                                // message and account to handle it.
                                continue;
                            }
                            // msgType "2" is an image, handled the same way through the image
                            // downloader.
                            if ("2".equals((String) msg.getProperty("msgType"))) {
                                ImageDownloader.downloadJpeg(msg.getBody(),
                                        new VoiceSendCallback(this, msg, accountId));
                                continue;
                            }
                            // msgType "0" is plain text, stored at once with the subject as the
                            // group id and the sender name taken from the address.
                            if ("0".equals((String) msg.getProperty("msgType"))) {
                                chatDatabase.insertGroupChatRecord(database, msg.getSubject(), accountId,
                                        RequestHelper.getSenderName(msg.getFrom()), (String) msg.getProperty("msgType"),
                                        (String) msg.getProperty("msgTime"), "", msg.getBody(), "1", "",
                                        "" + System.currentTimeMillis(), "", "", "");
                                continue;
                            }
                            // Any other type is parsed by GroupChatUtil into body, DevStatus and
                            // devType and stored as text type "0" with the device fields filled
                            // in.
                            Map<String, String> map = GroupChatUtil.parseGroupChat(message.getBody());
                            String body = map.get("body");
                            String devStatus = map.get("DevStatus");
                            String devType = map.get("devType");
                            chatDatabase.insertGroupChatRecord(database, VCardHelper.stripHost(msg.getFrom()),
                                    accountId, RequestHelper.getSenderName(msg.getFrom()), "0", (String) msg.getProperty("msgTime"), "",
                                    body, "1", "", "" + System.currentTimeMillis(), "", devType, devStatus);
                        }
                        // Every room in the reloaded map is written back with the current time,
                        // not only the rooms touched in this pass.
                        for (Map.Entry<String, Integer> entry : groupUnreadCounts.entrySet()) {
                            String key = entry.getKey();
                            Integer val = entry.getValue();
                            ChatDatabaseHelper.updateFriendUnread(database, accountId, key, val.intValue(),
                                    "" + System.currentTimeMillis());
                        }
                        // In the foreground a notification with id 4 is posted; otherwise only the
                        // vibration path runs.
                        if (RequestHelper.isAppInForeground(getApplicationContext())) {
                            String summary = groupIds.size() + "个群组发来" + groupAllMessages.size() + "条消息";
                            postMessageNotification(4, groupAllMessages, groupIds.size(), true);
                        } else {
                            reconnectWifi();
                        }
                        // Broadcast so listening screens refresh after the new rows are stored.
                        sendBroadcast(new Intent("com.broadcast.boxin"));
                        // Only the per-pass list is cleared; groupAllMessages and groupIds keep
                        // accumulating until resetSession.
                        groupPendingMessages.clear();
                    }
                } else {
                    groupUnreadCounts.clear();
                    groupPendingMessages.clear();
                    groupIds.clear();
                    groupAllMessages.clear();
                }
                // GroupChatActivity receives a ChatCacheCleaner bound to this service on every
                // handled message.
                GroupChatActivity.setStatusCallback(new ChatCacheCleaner(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册单聊消息监听
    void registerMessageListener(XMPPConnection connection) {
        if (connection != null) {
            try {
                // The listener and its chat-type filter are created once and reused on later
                // connections.
                if (messageListener == null) {
                    messageFilter = new MessageTypeFilter(Message.Type.chat);
                    messageListener = new MessageListener(this);
                }
                // Removing before adding keeps repeated registrations on the same connection from
                // delivering each packet twice.
                connection.removePacketListener(messageListener);
                connection.addPacketListener(messageListener, messageFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 接收后台发来的消息
    void handleSystemMessage(String msg, SystemMsgBean bean) {

        // Builds a chat Message from the backend bean so system messages go through the same
        // storage and notification path as XMPP messages.
        Message message = new Message();
        message.setBody(bean.getContent());
        // The listed prefix is removed from the device id to form the sender; offlineSender below
        // still receives the unstripped id.
        String from = bean.getDevId().replace("ckrlvau_", "");
        message.setFrom(from);
        AppPreferences ap = AppPreferences.getInstance();
        // The recipient is the stored current account, while the msg parameter is what
        // processMessage uses as the account id.
        String accountId = ap.getCurrentAccount();
        message.setTo(accountId);
        message.setType(Message.Type.chat);
        // Type "0" makes processMessage store the record; the time is the local time of receipt,
        // not a server time.
        message.setProperty("msgType", "0");
        message.setProperty("msgTime", DateUtil.DATETIME_FORMAT.format(new Date(System.currentTimeMillis())));
        message.setBody(bean.getContent());
        // Null URL and device type become empty strings so later string reads do not see null.
        message.setProperty("msgUrl", bean.getUrl() == null ? "" : bean.getUrl());
        message.setProperty("infraTypeID", bean.getDevTypeID() == null ? "" : bean.getDevTypeID());
        if (offlineSender != null && offlineSender.shouldHandle(bean.getDevId())) {
            offlineSender.onMessage(message);
        } else {
            processMessage(msg, message);
        }
    }

    /**
     * Runs on the shared ExecutorManager executor, not on the service's own single-thread pool.
     */
    void runSyncTask(String accountId) {
        ExecutorManager.getExecutor().execute(new SubscribedAckTask(this, accountId));
    }

    // 注册出席状态监听
    void registerPresenceListener(XMPPConnection connection) {
        // Created once and reused; each call adds the same listener to the given connection.
        if (presenceListener == null) {
            presenceFilter = new PacketTypeFilter(Presence.class);
            presenceListener = new PresenceListener(this);
        }
        connection.addPacketListener(presenceListener, presenceFilter);
    }

    @SuppressWarnings("deprecation")
    private synchronized void processMessage(String currentAccId, Message message) {
        String accountId = currentAccId;
        String userName;
        // A missing or blank msgType is treated as text "0", so the message is stored below.
        if (TextUtil.isBlank((String) message.getProperty("msgType"))) {
            message.setProperty("msgType", "0");
        }
        userName = VCardHelper.stripHost(message.getFrom());
        // 未读消息
        pendingMessages.add(message);
        allPendingMessages.add(message);

        // 记录未读联系人和消息数量
        if (userName.equals(SoftApplication.instance.getImei())) {
            unreadCounts.clear();
            pendingMessages.clear();
            senderIds.clear();
            allPendingMessages.clear();
            return;
        }
        if (!pendingMessages.isEmpty()) {
            // Senders of all pending messages are collected; blank sender ids are not counted as
            // contacts.
            for (Message msg : pendingMessages) {
                if (msg != null) {
                    String from = VCardHelper.stripHost(msg.getFrom());
                    if (TextUtil.isNotBlank(from)) {
                        senderIds.add(from);
                    }
                }
            }
            // Example: the database holds 2 unread for sender A and two pending messages are from
            // A, so A is written back as 4.
            unreadCounts = ChatDatabaseHelper.loadFriendUnreadCounts(database, accountId);
            if (senderIds.size() > 0) {
                for (Message msg : pendingMessages) {
                    unreadCounts.put(VCardHelper.stripHost(msg.getFrom()),
                            (unreadCounts.get(VCardHelper.stripHost(msg.getFrom())) == null ? 0 : unreadCounts
                                    .get(VCardHelper.stripHost(msg.getFrom()))) + 1);
                    // Only text messages are stored here; other types are counted as unread but
                    // not inserted.
                    if ("0".equals((String) msg.getProperty("msgType"))) {
                        // The device type stored comes from the triggering message, even for other
                        // pending messages in the same pass.
                        chatDatabase.insertChatRecord(database, accountId, VCardHelper.stripHost(msg.getFrom()),
                                (String) msg.getProperty("msgType"), (String) msg.getProperty("msgTime"), "", msg.getBody(), "1", "", "" + System
                                        .currentTimeMillis(), (String) message.getProperty("infraTypeID"));
                        ChatDatabaseHelper.markFriendSended(database, accountId, VCardHelper.stripHost(msg.getFrom()));
                    }
                }
                for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                    String key = entry.getKey();
                    Integer val = entry.getValue();
                    ChatDatabaseHelper.updateFriendUnread(database, accountId, key, val, "" + System.currentTimeMillis());

                }
                // Built inline instead of through postMessageNotification: there is no quiet-hours
                // check and the click broadcasts "com.broadcast.device.chat", under id and request
                // code 3.
                if (RequestHelper.isAppInForeground(getApplicationContext())) {
                    String summary = "";
                    summary = senderIds.size() + "个联系人发来" + allPendingMessages.size() + "条消息";
                    List<Message> messages = allPendingMessages;
                    int senderCount = senderIds.size();
                    Notification notification = new Notification(R.drawable.ic_launcher, AppConstants.APP_NAME,
                            System.currentTimeMillis());
                    AppPreferences ap = AppPreferences.getInstance();
                    boolean voiceReminder = ap.isVoiceReminder();
                    AppPreferences ap1 = AppPreferences.getInstance();
                    boolean vibrationReminder = ap1.isVibrationReminder();
                    if (voiceReminder && System.currentTimeMillis() - lastNotifyTime > 2000) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (vibrationReminder && System.currentTimeMillis() - lastNotifyTime > 2000) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                    lastNotifyTime = System.currentTimeMillis();
                    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                    Intent intent = new Intent("com.broadcast.device.chat");
                    intent.putExtra("type", 3);
                    intent.putExtra("msgCount", senderCount);
                    SoftApplication.instance.setUnreadMessages(messages);
                    notification.contentIntent = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationManager.notify(3, notification);
                } else {
                    reconnectWifi();
                }
                sendBroadcast(new Intent("com.broadcast.boxin"));
                // Pending messages are cleared after storing; allPendingMessages and senderIds
                // keep the totals for the next notification.
                pendingMessages.clear();
            }
        }
    }

    // 删除服务器上的离线消息
    static void dropOfflineMessages(XMPPConnection connection) {
        // Reads every offline message from the server and then deletes them all on the server; any
        // failure is printed and ignored.
        try {
            OfflineMessageManager manager = new OfflineMessageManager(connection);
            Set<String> senders = new HashSet<String>();
            Iterator<Message> messages = manager.getMessages();
            List<Message> offlineMessages = new ArrayList<Message>();
            while (messages.hasNext()) {
                Message message = messages.next();
                offlineMessages.add(message);
                if (message != null) {
                    String from = VCardHelper.stripHost(message.getFrom());
                    if (TextUtil.isNotBlank(from)) {
                        senders.add(from);
                    }
                }
            }
            manager.deleteMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued on the shared executor with the given account.
     */
    void runLoadTask(String accountId) {
        ExecutorManager.getExecutor().execute(new RosterRemoveTask(this, accountId));
    }

    /**
     * Queued on the shared executor; no account is passed.
     */
    void runRefreshTask() {
        ExecutorManager.getExecutor().execute(new ChatConnectTask(this));
    }

    // 发送上线状态
    static void sendAvailablePresence() {
        // Sends an available presence only when a connection exists and is authenticated;
        // otherwise nothing is sent.
        XMPPConnection connection = XmppManager.getConnection(false);
        if (connection != null && connection.isAuthenticated()) {
            connection.sendPacket(new Presence(Presence.Type.available));
        }
    }

    /**
     * Outside quiet hours, vibrates long when vibration reminders are on and more than 2000 ms
     * have passed since the last alert, then resets lastNotifyTime.
     */
    final void reconnectWifi() {
        if (!RequestHelper.isInQuietHours()) {
            AppPreferences ap = AppPreferences.getInstance();
            boolean voiceReminder = ap.isVoiceReminder();
            AppPreferences ap1 = AppPreferences.getInstance();
            boolean vibrationReminder = ap1.isVibrationReminder();
            if (voiceReminder) {
                System.currentTimeMillis();
            }
            if (vibrationReminder) {
                if (System.currentTimeMillis() - lastNotifyTime > 2000) {
                    RequestHelper.vibrateLong(getApplicationContext());
                }
            }
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    /**
     * 注册网络广播监听器
     */
    public final void registerNetworkReceiver() {
        if (networkListener == null) {
            networkListener = new ChatService$NetworkListener(this);
            // Listens for the system connectivity-change broadcast; the receiver then updates the
            // stored network state and posts to the handler.
            IntentFilter inf = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            inf.setPriority(Integer.MAX_VALUE);
            registerReceiver(networkListener, inf);
        }
    }

    /**
     * 移除状态栏提醒
     */
    public final void cancelNotifications() {
        // Removes the private (3), group (4) and verification (5) notifications; system
        // notifications posted under an actionId are left in place.
        if (notificationManager != null) {
            notificationManager.cancel(3);
            notificationManager.cancel(4);
            notificationManager.cancel(5);
        }
    }

    /**
     * 发送系统通知
     */
    @SuppressWarnings("deprecation")
    public final void sendSystemNotification(String content, int actionId) {
        // actionId is both the intent extra and the notification id, so posting again with the
        // same id replaces the earlier entry.
        Intent intent = new Intent("com.broadcast.systemmsg");
        intent.putExtra("actionId", actionId);
        // During quiet hours the same notification is posted without default sound, vibration or
        // accent color.
        if (!RequestHelper.isInQuietHours()) {
            // All system notifications share request code 0, so FLAG_UPDATE_CURRENT rewrites the
            // one pending intent with the newest actionId.
            PendingIntent mainIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder searchBuilder = new NotificationCompat.Builder(this);
            searchBuilder.setSmallIcon(R.drawable.ic_launcher);
            // setColor is applied only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                searchBuilder.setColor(getResources().getColor(R.color.primary_green));
            }
            searchBuilder.setContentIntent(mainIntent);
            searchBuilder.setAutoCancel(true);
            searchBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            searchBuilder.setContentText(content);
            Notification notification = searchBuilder.build();
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(actionId, notification);
        } else {
            PendingIntent mainIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder searchBuilder = new NotificationCompat.Builder(this);
            searchBuilder.setSmallIcon(R.drawable.ic_launcher);
            searchBuilder.setContentIntent(mainIntent);
            searchBuilder.setAutoCancel(true);
            searchBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            searchBuilder.setContentText(content);
            Notification notification = searchBuilder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(actionId, notification);
        }
    }

    /**
     * Same flow as processMessage but not synchronized; it also stores the msgUrl property and
     * notifies through postMessageNotification, so quiet hours apply.
     */
    public final void receiveMessage(String currentAccId, Message message) {
        String accountId = currentAccId;
        String userName;
        if (TextUtil.isBlank((String) message.getProperty("msgType"))) {
            message.setProperty("msgType", "0");
        }
        userName = VCardHelper.stripHost(message.getFrom());
        // 未读消息
        pendingMessages.add(message);
        allPendingMessages.add(message);

        // 记录未读联系人和消息数量
        if (userName.equals(SoftApplication.instance.getImei())) {
            unreadCounts.clear();
            pendingMessages.clear();
            senderIds.clear();
            allPendingMessages.clear();
            return;
        }
        if (!pendingMessages.isEmpty()) {
            for (Message msg : pendingMessages) {
                if (msg != null) {
                    String from = VCardHelper.stripHost(msg.getFrom());
                    if (TextUtil.isNotBlank(from)) {
                        senderIds.add(from);
                    }
                }
            }
            unreadCounts = ChatDatabaseHelper.loadFriendUnreadCounts(database, accountId);
            if (senderIds.size() > 0) {
                for (Message msg : pendingMessages) {
                    unreadCounts.put(VCardHelper.stripHost(msg.getFrom()),
                            (unreadCounts.get(VCardHelper.stripHost(msg.getFrom())) == null ? 0 : unreadCounts
                                    .get(VCardHelper.stripHost(msg.getFrom()))) + 1);
                    if ("0".equals((String) msg.getProperty("msgType"))) {
                        chatDatabase.insertChatRecord(database, accountId, VCardHelper.stripHost(msg.getFrom()),
                                (String) msg.getProperty("msgType"), (String) msg.getProperty("msgTime"), "", msg.getBody(), "1",
                                TextUtil.isBlank((String) message.getProperty("msgUrl")) ? "" : (String) message.getProperty("msgUrl"),
                                "" + System.currentTimeMillis(), (String) message.getProperty("infraTypeID"));
                        ChatDatabaseHelper.markFriendSended(database, accountId, VCardHelper.stripHost(msg.getFrom()));
                    }
                }
                for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                    String key = entry.getKey();
                    Integer val = entry.getValue();
                    ChatDatabaseHelper.updateFriendUnread(database, accountId, key, val, "" + System.currentTimeMillis());

                }
                if (RequestHelper.isAppInForeground(getApplicationContext())) {
                    String summary = "";
                    summary = senderIds.size() + "个联系人发来" + allPendingMessages.size() + "条消息";
                    postMessageNotification(3, allPendingMessages, senderIds.size(), false);
                } else {
                    reconnectWifi();
                }
                sendBroadcast(new Intent("com.broadcast.boxin"));
                pendingMessages.clear();
            }
        }
    }

    protected final void registerConnectionListener(final XMPPConnection connection) {
        if (connection != null) {
            // Created once per service; removing before adding keeps repeated calls from attaching
            // it twice.
            if (connectionListener == null) {
                connectionListener = new ConnectionStateListener(this);
            }
            connection.removeConnectionListener(connectionListener);
            connection.addConnectionListener(connectionListener);
        }
    }

    // 重连结束(成功或失败)后允许再次重连
    static void resetReconnecting(ChatService service) {
        // Clears the fetching flag set by startMessageSync.
        service.fetching = false;
    }

    // 切换账号时清空上个账号的未读消息和计数
    static void resetSession(ChatService service) {
        // Clears every private and group list, set and count map so a new account starts from
        // nothing; stored database rows are untouched.
        service.pendingMessages.clear();
        service.allPendingMessages.clear();
        service.senderIds.clear();
        service.unreadCounts.clear();
        service.groupPendingMessages.clear();
        service.groupAllMessages.clear();
        service.groupIds.clear();
        service.groupUnreadCounts.clear();
    }

    // 账号在别处登录时释放: 停止后台轮询, 移除通知, 清空消息
    final void release() {
        // Stops the static heartbeat task, removes message notifications and clears in-memory
        // unread state; listeners and the network receiver stay registered.
        if (instance != null) {
            instance.stop();
            instance = null;
        }
        cancelNotifications();
        resetSession(this);
    }

    /**
     * 网络可用时用当前账号和密码执行重连任务
     */
    public final void startMessageSync() {
        // Does nothing without a network or while the friend list is being fetched; fetching is
        // set true before the isStoredB check, so it stays true even when no task is queued.
        if (NetUtil.isNetworkAvailable(this)) {
            AppPreferences ap = AppPreferences.getInstance();
            boolean isGetting = ap.isGettingFriendList();
            if (!isGetting) {
                fetching = true;
                AppPreferences ap1 = AppPreferences.getInstance();
                boolean isStoredB = ap1.isStoredB();
                if (isStoredB) {
                    AppPreferences ap2 = AppPreferences.getInstance();
                    String account = ap2.getCurrentAccount();
                    AppPreferences ap3 = AppPreferences.getInstance();
                    String psw = ap3.getCurrentPassword();
                    // Reconnect runs on the shared executor with the stored account and password.
                    ExecutorManager.getExecutor().execute(new ReconnectTask(this, account, psw));

                }

            }
        }
    }

    public final void fetchUnreadMessages() {
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            Context context = getApplicationContext();
            String url = RequestHelper.getPyAppUrl();
            // A cached request whose URL differs from the current backend URL is discarded and
            // rebuilt below.
            if (pollRequest != null && TextUtil.isNotBlank(pollRequest.getOriginUrl())
                    && !pollRequest.getOriginUrl().equals(url)) {
                pollRequest = null;
            }
            if (pollRequest == null) {
                SystemMsgListener listener = new SystemMsgListener(this);
                pollRequest = new SystemMsgSimpleRequest(url, listener);
                pollRequest.setTag("后台GET消息");
                // 超时改为30s，不重试
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1000 * 30, 0, 1.0f);
                pollRequest.setRetryPolicy(retryPolicy);
            }
            // The body is rebuilt on every call with the "A3A0" code and the current account as
            // userName.
            JSONObject requestJSON = RequestHelper.buildRequestJson(getApplicationContext(), "A3A0", null);
            AppPreferences ap = AppPreferences.getInstance();
            String userName = ap.getCurrentAccount();
            requestJSON.put("userName", userName);
            String jsonStr = requestJSON.toJSONString();
            pollRequest.setPostBody(jsonStr);
            // Queued under the service's simple class name as tag, so requests can be cancelled by
            // that tag.
            VolleyHelper.addRequest(context, pollRequest, tag);
        }

    }

}
