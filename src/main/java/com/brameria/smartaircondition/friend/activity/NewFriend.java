/*
 * Screen listing the friend requests stored for the signed-in user. Before showing them, it
 * compares each request with the user's friends loaded with type "person". Matching requests move
 * to a new state, which is saved with the current time: state "0" becomes "3" and state "1"
 * becomes "2". The list is then shown with pull-to-refresh and load-more turned off, with
 * listeners for accepting a request and for tapping a row.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.eldario.common.bean.VerificationMessage;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.NewFriendAdapter;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.List;

public class NewFriend extends BaseActivity {
    private XListView listView;
    private TextView titleView;
    List<VerificationMessage> verifications;
    NewFriendAdapter friendAdapter;

    @Override
    public final void initView() {
        setContentView(R.layout.layout_factory_service);
    }

    @Override
    public final void initData() {
        AppLog.info("newFriend is create");
        if (TextUtil.isBlank(this.application.getUserName()))
            finish();
        List<FriendInfo> friendInfoList = ChatDatabaseHelper.loadFriendList(this.database, this.application.getUserName(), "person");

        // 从数据库加载自己的加好友请求列表
        verifications = ChatDatabaseHelper.loadVerificationMessages(this.database, this.application.getUserName());

        // The request list is changed in place, so the adapter built in initEvents shows the new
        // states without another database load.
        for (int i = 0; i < verifications.size(); i++) {
            VerificationMessage verificationMessage = verifications.get(i);
            // Requests are matched by friend id; for example, a state "0" request from id 7, where
            // 7 is already a saved friend, becomes "3" both in memory and in the database.
            if ("0".equals(verificationMessage.isAgree)) {
                for (int j = 0; j < friendInfoList.size(); j++) {

                    FriendInfo info = friendInfoList.get(j);
                    if (verificationMessage.friend_id.equals(info.friendId)) {
                        verificationMessage.isAgree = "3";
                        // The inner loop keeps scanning after a match, so a friend id that appears
                        // twice in the friend list saves the request twice.
                        ChatDatabaseHelper.saveVerificationMessage(this.database, verificationMessage.friend_id, verificationMessage.jid, "" + System.currentTimeMillis(), "3",
                                this.application.getUserName());
                    }
                }

            } else if ("1".equals(verificationMessage.isAgree)) {
                for (int j = 0; j < friendInfoList.size(); j++) {

                    FriendInfo info = friendInfoList.get(j);
                    if (verificationMessage.friend_id.equals(info.friendId)) {
                        verificationMessage.isAgree = "2";
                        ChatDatabaseHelper.saveVerificationMessage(this.database, verificationMessage.friend_id, verificationMessage.jid, "" + System.currentTimeMillis(), "2",
                                this.application.getUserName());
                    }

                }

            }
        }

    }

    @Override
    public final void initListeners() {
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_common_comp);

        listView = (XListView) findViewById(R.id.listview);
    }

    @Override
    public final void initEvents() {
        setTitle2("新人");
        // The title button stays invisible, and Android gives invisible views no clicks, so the
        // AddFamily branch in onClickEvent is reached only if the button is made visible.
        titleView.setVisibility(View.INVISIBLE);
        titleView.setText("添加家人");
        titleView.setOnClickListener(this);

        listView.disablePullRefresh();
        listView.disablePullLoad();
        friendAdapter = new NewFriendAdapter(this.getApplicationContext(), verifications);
        listView.setAdapter(friendAdapter);
        friendAdapter.setOnAgreeListener(new AcceptRequestListener(this));

        listView.setOnItemClickListener(new FriendRequestItemClickListener(this));

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_common_back:
                finish();
                break;
            case R.id.tv_common_comp:
                startActivity(new Intent(getApplicationContext(), AddFamily.class));
                break;
        }
    }

}
