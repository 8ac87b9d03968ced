/*
 * Runs a text chat between the signed-in user and a fixed service account chosen by the fromPage
 * extra. Messages live in msgEntities, which ChatListAdapter shows. Typed text is added to that
 * list directly and also sent as an A7A0 JSON command. Received or history entities go through
 * dispatchMessage to messageHandler instead. Each stored message is written with
 * dbHelper.insertChatRecord, and the row id it returns is set on the adapter's last message. A
 * Timer runs PollTimerTask every 3000 ms from initEvents until onStop; onResume, after a pause,
 * reloads history and builds a new Timer.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.ChatToChaKongeMsg;
import cn.eldario.common.parser.GetMsgParser;
import cn.eldario.common.parser.SendMsgParser;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.adapter.ChatListAdapter;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.network.RequestFactory;
import com.brameria.smartaircondition.framework.network.RequestLauncher;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.packet.Message.Type;

public class ChatToChaKongEActivity extends BaseActivity
{

    /**
     * Read from the Intent in initData: "CONTACTUS" and "FACTORY" each pick both friendId and the
     * title, and any other value leaves both unset.
     */
    private String fromPage;
    String friendId;
    ChatListAdapter chatAdapter;
    private EditText inputEdit;
    List<ChatToChaKongeMsg> msgList;
    /**
     * Backing list of chatAdapter, created in initView and bound in initEvents; the send branch of
     * onClickEvent appends to it directly.
     */
    List<ChatMsgEntity> msgEntities;
    ListView listView;
    String myId;
    /**
     * Set in onPause and checked in onResume, so history is reloaded and the timer restarted only
     * when the screen comes back, not on the first resume after creation.
     */
    private boolean paused;
    private Timer timer;
    private TimerTask timerTask;
    Handler uiHandler = new UiHandler(this);
    /**
     * Receives every entity passed to dispatchMessage, with the message type as the message code.
     */
    private Handler messageHandler = new ChatMessageHandler(this);
    Handler historyHandler = new HistoryHandler(this);
    private Button sendButton;

    public ChatToChaKongEActivity()
    {
    }

    /**
     * Only queues the entity on messageHandler and returns at once, so the entity reaches the
     * adapter later, on the handler's own turn.
     */
    private void dispatchMessage(ChatMsgEntity chatmsgentity)
    {
        android.os.Message message = messageHandler.obtainMessage();
        // The type string must be an integer: "0" gives what = 0, while a non-numeric type makes
        // Integer.parseInt throw NumberFormatException before anything is sent.
        message.what = Integer.parseInt(chatmsgentity.getMsgType());
        message.obj = chatmsgentity;
        message.sendToTarget();
    }

    // Requests new messages for the current user from the server
    static void requestMessages(ChatToChaKongEActivity activity)
    {
        String userId;
        try
        {
            // If reading the id throws (for example when getUserInfo() returns null), userId
            // becomes "" and the check below skips the request.
            userId = SoftApplication.getUserInfo().user_id;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            userId = "";
        }
        if (userId != null && !"".equals(userId))
        {
            JSONObject object = new JSONObject();
            object.put("CMD", "A3A0");
            object.put("sender", userId);
            object.put("IMGroup", "");
            RequestFactory.getInstance();
            RequestLauncher.sendIfOnline(RequestFactory.newRequest(object.toJSONString(), new GetMsgParser()), new GetMessagesCallback(activity), activity.getApplicationContext());
        }
    }

    /**
     * Stores received text with the same column layout as receiveMessage but shows nothing, then
     * flags the friend and updates its last chat time.
     */
    static void saveReceivedRecord(ChatToChaKongEActivity activity, String text)
    {
        activity.updateLastMsgId(activity.dbHelper.insertChatRecord(activity.database, activity.myId, activity.friendId, "0", DateUtil.DATETIME_FORMAT.format(new Date()), "", text, "1", "", "" + System.currentTimeMillis(), ""));
        ChatDatabaseHelper.markFriendSended(activity.database, activity.myId, activity.friendId);
        ChatDatabaseHelper.updateFriendLastChatTime(activity.database, activity.myId, activity.friendId);
    }

    /**
     * Sets the given database row id on whatever message is last in the adapter at this moment;
     * with an empty adapter it does nothing.
     */
    private void updateLastMsgId(int i)
    {
        if (chatAdapter.getCount() != 0)
        {
            ((ChatMsgEntity) chatAdapter.getMessages().get(chatAdapter.getCount() - 1)).setMsgId(i);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds an incoming ("comMsg" true) entity already marked as sent, queues it for display,
     * then stores it. Received text goes one column later than sent text in insertChatRecord, with
     * "1" instead of "0" as the flag.
     */
    static void receiveMessage(ChatToChaKongEActivity activity, String text)
    {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setDate(currentTime());
        entity.setComMsg(true);
        entity.setText(text);
        entity.setSendCompleted(true);
        entity.setMsgType("0");
        entity.setMineOpenFireId(activity.myId);
        entity.setFid(activity.friendId);
        activity.dispatchMessage(entity);
        activity.updateLastMsgId(activity.dbHelper.insertChatRecord(activity.database, activity.myId, activity.friendId, "0", entity.getDate(), "", text, "1", "", "" + System.currentTimeMillis(), ""));
        ChatDatabaseHelper.markFriendSended(activity.database, activity.myId, activity.friendId);
        ChatDatabaseHelper.updateFriendLastChatTime(activity.database, activity.myId, activity.friendId);
    }

    /**
     * A null list is ignored. Otherwise msgEntities is emptied first and each entity is re-queued
     * through dispatchMessage, so the handler, not this method, fills the list again.
     */
    static void showMessages(ChatToChaKongEActivity activity, List list)
    {
        if (list != null)
        {
            if (activity.msgEntities != null)
            {
                activity.msgEntities.clear();
            }
            for (ChatMsgEntity entity : (List<ChatMsgEntity>) list)
            {
                activity.dispatchMessage(entity);
            }
        }
    }

    /**
     * Changes only the last message, refreshes the list and scrolls to its end; it does nothing
     * when the adapter is empty.
     */
    private void setLastSendCompleted(boolean flag)
    {
        if (chatAdapter.getCount() != 0)
        {
            ((ChatMsgEntity) chatAdapter.getMessages().get(chatAdapter.getCount() - 1)).setSendCompleted(flag);
            chatAdapter.notifyDataSetChanged();
            listView.setSelection(listView.getCount() - 1);
        }
    }

    private void setLastShowProgress(boolean flag)
    {
        if (chatAdapter.getCount() != 0)
        {
            ((ChatMsgEntity) chatAdapter.getMessages().get(chatAdapter.getCount() - 1)).setShowProgressbar(flag);
            chatAdapter.notifyDataSetChanged();
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Shows a progress dialog and starts ChatHistoryLoader, which holds this activity; onResume
     * calls this again after each pause.
     */
    private void loadHistory()
    {
        ProgressDialogUtil.showProgress("\u6b63\u5728\u83b7\u53d6\u5386\u53f2\u8bb0\u5f55...", this);
        (new ChatHistoryLoader(this)).start();
    }

    static String currentTime()
    {
        return DateUtil.DATETIME_FORMAT.format(new Date());
    }

    @Override
    public final void initView()
    {
        setContentView(R.layout.chattochakong);
        chatAdapter = new ChatListAdapter(this);
        msgEntities = new ArrayList<ChatMsgEntity>();
    }

    @Override
    public final void initData()
    {
        // friendId stays null when fromPage is missing or any value other than the two handled
        // below.
        fromPage = getIntent().getStringExtra("fromPage");
        myId = application.getUserName();
        if ("CONTACTUS".equals(fromPage))
        {
            friendId = "customerservice_lv";
        } else
        if ("FACTORY".equals(fromPage))
        {
            friendId = "kundianqi";
        }
        msgList = new ArrayList<ChatToChaKongeMsg>();
    }

    @Override
    public final void initListeners()
    {
        if ("CONTACTUS".equals(fromPage))
        {
            setTitle2("\u63d2\u63a7\u513f\u670d\u52a1");
        } else
        if ("FACTORY".equals(fromPage))
        {
            setTitle2("\u5382\u5bb6\u670d\u52a1");
        }
        ((LinearLayout)findViewById(R.id.tv_common_back)).setOnClickListener(this);
        listView = (ListView)findViewById(R.id.chattochakonge_lv);
        sendButton = (Button)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText)findViewById(R.id.et_sendmessage);
    }

    @Override
    public final void initEvents()
    {
        sendButton.performClick();
        chatAdapter.setAvatarMode("2");
        chatAdapter.setMessages(msgEntities);
        chatAdapter.setFriendId("");
        listView.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();
        timer = new Timer();
        timerTask = new PollTimerTask(this);
        // First run after 200 ms, then every 3000 ms, on the Timer's own background thread rather
        // than the UI thread.
        timer.schedule(timerTask, 200L, 3000L);
        loadHistory();
        uiHandler.postDelayed(new DelayedLoadRunnable(this), 800L);
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_common_back:
            finish();
            break;

        case R.id.btn_send:
        {
            Type type = Type.chat;
            // Without a network nothing is sent or stored, and the typed text stays in the box.
            if (!NetUtil.isNetworkAvailable(application))
            {
                ToastHelper.showToast(application, R.string.network_is_not_available);
                break;
            }
            // Surrounding spaces are removed before sending and storing, so "  hi  " is sent as
            // "hi".
            String text = inputEdit.getText().toString().trim();
            JSONObject object = new JSONObject();
            object.put("CMD", "A7A0");
            object.put("sender", SoftApplication.getUserInfo().user_id);
            object.put("IMGroup", "");
            object.put("devID", "");
            object.put("msg", text);
            object.put("actionID", "");
            RequestFactory.getInstance();
            RequestLauncher.sendIfOnline(RequestFactory.newRequest(object.toJSONString(), new SendMsgParser()), new SendMessageCallback(this), getApplicationContext());
            // Text that is empty after trimming gets no bubble and no database row, only the
            // centered toast below.
            if (TextUtil.isNotBlank(text))
            {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setDate(currentTime());
                entity.setComMsg(false);
                entity.setText(text);
                entity.setSendCompleted(true);
                entity.setMsgType("0");
                entity.setMineOpenFireId(application.getUserName());
                msgEntities.add(entity);
                chatAdapter.notifyDataSetChanged();
                inputEdit.setText("");
                listView.setSelection(listView.getCount() - 1);
                // The new entity is the adapter's last item here, so the setLast... calls and
                // updateLastMsgId all act on it.
                try
                {
                    setLastShowProgress(true);
                    setLastSendCompleted(true);
                    updateLastMsgId(dbHelper.insertChatRecord(database, myId, friendId, "0", DateUtil.DATETIME_FORMAT.format(new Date()), text, "", "0", "", "" + System.currentTimeMillis(), ""));
                }
                catch (IllegalStateException e)
                {
                    // If the database insert throws, the bubble stays in the list but is marked as
                    // not sent.
                    setLastSendCompleted(false);
                }
                catch (Exception e)
                {
                    ToastHelper.showCenteredToast(application, "\u6587\u672c\u53d1\u9001\u5f02\u5e38\u5931\u8d25");
                    e.printStackTrace();
                    setLastSendCompleted(false);
                }
                finally
                {
                    // Runs whether or not the insert failed, so the progress spinner on the bubble
                    // never stays visible.
                    setLastShowProgress(false);
                }
                break;
            }
            ToastHelper.showCenteredToast(application, "\u53d1\u9001\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            break;
        }

        default:
            break;
        }
    }

    @Override
    protected void onPause()
    {
        // The application holds friendId only while this screen is in front: it is cleared here
        // and set again in onResume.
        application.setImei("");
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume()
    {
        application.setImei(friendId);
        super.onResume();
        // After onStop cancelled the old Timer, this branch needs paused to be true to start a new
        // one; Android always calls onPause before onStop, so it is.
        boolean flag = paused;
        if (flag)
        {
            paused = false;
            loadHistory();
            timer.cancel();
            timer = new Timer();
            timerTask = new PollTimerTask(this);
            timer.schedule(timerTask, 200L, 3000L);
        }
    }

    @Override
    protected void onStop()
    {
        // A cancelled Timer cannot be rescheduled, so onResume creates a new one.
        timer.cancel();
        // Deletes the stored records between this user and customerservice_lv, whichever page
        // opened the chat, and logs the boolean result.
        Log.i("IM", "\u5220\u9664\u8054\u7cfb\u6211\u4eec\u7684\u8bb0\u5f55" + Boolean.valueOf(ChatDatabaseHelper.deleteChatRecords(database, application.getUserName(), "customerservice_lv")));
        super.onStop();
    }
}
