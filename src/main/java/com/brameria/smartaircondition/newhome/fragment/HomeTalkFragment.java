/*
 * Shows the conversation list of BoxinItems and opens the matching chat screen on a tap. Items may
 * arrive through updateItems before the list view exists; they are kept in items and applied in
 * onActivityCreated. onActivityCreated also attaches the empty view, the click and scroll
 * listeners and the pull-to-refresh handler. The adapter is created by the first update that has a
 * live list, reused afterwards, and dropped with the views in onDestroyView.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.ChatActivity;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.home.devicelist.MessageListAdapter;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.view.RefreshScrollListener;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

public class HomeTalkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.home_talk_listview)
    ListView msgListView;
    private MessageListAdapter talkAdapter;
    private HomeFragmentActivity activity;
    @Bind(R.id.root_swipe_view)
    SwipeRefreshLayout mRefreshLayout;
    private List<BoxinItem> items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_talk, container, false);
        ButterKnife.bind(this, view);
        // rootView, inherited from BaseFragment, is pointed at the progress bar before
        // showRootView runs in onActivityCreated.
        rootView = view.findViewById(R.id.progressbar);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeFragmentActivity) activity;
    }

    /**
     * Removes the friend from the adapter; talkAdapter must already exist, since there is no null
     * check.
     */
    public final void openFriendChat(FriendInfo friendInfo) {
        talkAdapter.removeFriend(friendInfo);
    }

    /**
     * Non-blank text is passed to removeFriendById; blank text or a missing adapter does nothing.
     */
    public final void searchTalk(String newText) {
        if (talkAdapter != null) {
            if (TextUtil.isNotBlank(newText)) {
                talkAdapter.removeFriendById(newText);
            }
        }
    }

    /**
     * Always stores items and activity, even when the list view is gone, so onActivityCreated can
     * replay the last list. A null activity or list view defers the adapter work.
     */
    public final void updateItems(List<BoxinItem> items, HomeFragmentActivity activity) {
        this.activity = activity;
        this.items = items;
        if (this.activity != null && msgListView != null) {
            if (talkAdapter == null) {
                talkAdapter = new MessageListAdapter(activity);
                talkAdapter.setItems(items);
                msgListView.setAdapter(talkAdapter);
            } else {
                talkAdapter.setItems(items);
                talkAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (HomeFragmentActivity) getActivity();
        showRootView();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_empty, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)msgListView.getParent()).addView(view);
        msgListView.setEmptyView(view);
        msgListView.setOnItemClickListener(this);
        msgListView.setOnScrollListener(new RefreshScrollListener(mRefreshLayout));
        mRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // A pull refresh asks the activity to refresh with true, then runs a TalkRefreshListener
        // for this fragment.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                activity.refresh(true);
                new TalkRefreshListener(HomeTalkFragment.this).onRefresh();
            }
        });
        // Replays any items received before the view existed.
        updateItems(items, activity);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        msgListView = null;
        talkAdapter = null;
        mRefreshLayout = null;
        activity = null;
        ButterKnife.unbind(this);
    }

    /**
     * RequestHelper.allowClick gates repeated taps. Items with friend info open a chat: mood
     * "1101" opens ChatDeviceNewActivity after setting the application's current user id to "2"
     * for bigType "KGHW" and "1" otherwise. Other moods open ChatActivity with the friend's jid
     * and nickname as extras. Items without friend info are group chats: their group fields are
     * copied into the application through its setters before GroupChatActivity starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (RequestHelper.allowClick()) {
            SoftApplication app = activity.application;
            FriendInfo friendInfo = ((BoxinItem)talkAdapter.getItem(position)).friendInfo;
            if (friendInfo != null) {
                if ("1101".equals(friendInfo.mood)) {
                    if ("KGHW".equals(friendInfo.bigType)) {
                        app.setCurrentUserId("2");
                    } else {
                        app.setCurrentUserId("1");
                    }
                    startActivity(ChatDeviceNewActivity.newIntent(activity, friendInfo.friendId));
                } else {
                    Intent intent = new Intent(app, ChatActivity.class);
                    intent.putExtra("FRIENDID", friendInfo.getJid());
                    intent.putExtra("user", friendInfo.getJid());
                    intent.putExtra("username", friendInfo.getNickname());
                    startActivity(intent);
                }
            } else {
                EventLogger.log("button_groupchat");
                BoxinItem boxinItem = (BoxinItem)talkAdapter.getItem(position);
                app.setServerAddress(boxinItem.groupName);
                app.setToken(boxinItem.g_jid);
                app.setUserPassword(boxinItem.groupnickname);
                app.setDeviceMac(boxinItem.gmaxnumber);
                startActivity(new Intent(activity, GroupChatActivity.class));
            }
        }
    }

    public final MessageListAdapter getAdapter() {
        return talkAdapter;
    }

    /**
     * Only redraws with the current data, and does nothing before the adapter exists.
     */
    public final void refreshList() {
        if (talkAdapter != null) {
            talkAdapter.notifyDataSetChanged();
        }
    }
}
