/*
 * Shows the current account's system messages from the local database in a list. initEvents adds
 * an empty-state view beside the list, opens a writable database, loads the messages with
 * SystemMsgDao and hands them to a SystemMsgAdapter. It then installs SystemMsgItemClickListener
 * and clears the system notification when the chat service binder is available. The toolbar gets
 * SystemMsgCloseListener, and updateMessageStatus lets other code in the package set a message's
 * status to "1" through the database opened in initEvents.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.a.SystemMsgAdapter;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgActivity extends LvBaseActivity {

    // --------------------------------------------------
    // Views
    // --------------------------------------------------
    @Bind(R.id.listview)
    ListView mListView;

    // --------------------------------------------------
    // Adapters
    // --------------------------------------------------
    private List<SystemMsgBean> messages; // 系统消息集合

    // --------------------------------------------------
    // Database
    // --------------------------------------------------
    ChatDatabaseHelper dbHelper;
    SQLiteDatabase database;

    // 将消息状态更新为 "1"
    void updateMessageStatus(SystemMsgBean bean) {
        // Requires initEvents to have run first, because database stays null until then.
        SystemMsgDao.updateStatus(database, "1", bean.getMsgId());
    }

    @Override
    public final void initView() {
        AppLog.info("------------- Enter SystemMsgActivity -------------");
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        setupToolbar(R.string._system_msg, new SystemMsgCloseListener(this));
    }

    @Override
    public final void initEvents() {
        // ADD EMPTY VIEW GUIDE FOR USER
        View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_empty, null);
        // The empty view is added to the list's parent and made to fill it. setEmptyView then
        // shows it in place of the list only while the adapter has no rows.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);

        // LOAD DATABASE DATA AS UI ELEMENTS
        dbHelper = ChatDatabaseHelper.getInstance(this);
        database = dbHelper.getWritableDatabase();
        // Messages are loaded only here, so a new intent delivered to this instance only logs a
        // line and leaves the same list shown.
        messages = SystemMsgDao.loadMessages(database, AppPreferences.getCurrentAccount(), "0");

        // SET UP THE LISTVIEW ADAPTERS
        SystemMsgAdapter adapter = new SystemMsgAdapter(this, messages);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new SystemMsgItemClickListener(this));

        // CLEAR THE SYSTEM NOTIFICATION
        ChatBinder chatBinder = ChatServiceConnector.getInstance().getService();
        // The binder is null when the chat service is not connected, and then the notification is
        // left as it is.
        if (chatBinder != null) {
            chatBinder.clearSystemNotification();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.info("SystemMsgActivity onNewIntent ------- ");
    }
}
