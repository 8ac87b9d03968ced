/*
 * Lists the signed-in user's family devices, loaded from the local chat database, in an XListView
 * through ContactUsAdapter. initData turns each device into a FriendInfo and builds the adapter.
 * initEvents then hands the list to the adapter and binds it, so it needs initData and
 * initListeners to have run before it. Only the back button is handled here; a tap on a row's icon
 * goes to ChatServiceClickListener.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.mainc_communicationlist.adapter.ContactUsAdapter;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ContactUsActivity extends BaseActivity
{

    private ContactUsAdapter adapter;
    private List<FriendInfo> friends;
    private XListView listView;

    public ContactUsActivity()
    {
    }

    @Override
    public final void initView()
    {
        setContentView(R.layout.contactus);
    }

    @Override
    public final void initData()
    {
        // Created here rather than in initView because initEvents uses it together with the
        // friends list built just below.
        adapter = new ContactUsAdapter(this);
        friends = new ArrayList<FriendInfo>();
        // The user's devices are the rows: the chat a row opens starts with that device's id.
        for (FamilyInfoDevice device : ChatDatabaseHelper.loadFamilyDevices(database, SoftApplication.getUserInfo().user_id))
        {
            FriendInfo friendInfo = new FriendInfo();
            // This FriendInfo is what ChatServiceClickListener later puts into the chat Intent, so
            // the device id and name reach the chat screen.
            friendInfo.friendId = device.devID;
            friendInfo.nickname = device.devName;
            friends.add(friendInfo);
        }
    }

    @Override
    public final void initListeners()
    {
        setTitle2("\u8054\u7cfb\u6211\u4eec");
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        listView = (XListView)findViewById(R.id.contactus_lv);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public final void initEvents()
    {
        // friends is set in initData, so the adapter always gets a list.
        if (friends != null)
        {
            adapter.setFriends(friends);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_common_back:
            finish();
            break;

        default:
            break;
        }
    }


}
