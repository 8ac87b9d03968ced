/*
 * Shows the contact list beneath two fixed header rows, group chat and new family. A
 * ContactAdapter is first filled from the host activity's friends list and then updated through
 * addFriend, removeFriend and setFriends. Swipe refresh goes through a NetworkRefreshListener. A
 * RefreshReceiver listens on the activity's LocalBroadcastManager from onActivityCreated until
 * onDestroyView. onResume restarts the service once the family data is more than two minutes old.
 * A click on a row is routed by its position: header 0, header 1, or otherwise the friend at that
 * position minus the header count.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.friend.activity.ChatAddGroup;
import com.brameria.smartaircondition.friend.activity.FriendInfoActivity;
import com.brameria.smartaircondition.friend.activity.NewFriend;
import com.brameria.smartaircondition.home.devicelist.ContactAdapter;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.view.HomeNavigationView;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;
import java.util.Locale;

import cn.eldario.common.util.AppLog;

public class HomeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@Bind(R.id.home_talk_listview)
	ListView conListView;
	@Bind(R.id.home_talk_refreshlayout)
	SwipeRefreshLayout mRefreshLayout;

	/**
	 * Null until onViewCreated (unless setFriends creates it first) and again after onDestroyView,
	 * which is why each public method checks it.
	 */
	private ContactAdapter<FriendInfo> adapter;

	/**
	 * Assigned in both onAttach and onCreateView, and cleared in onDestroyView.
	 */
	HomeFragmentActivity activity;
	/**
	 * The marker image in the new-family header row. A click on that row hides it;
	 * showNewFriendTab brings it back.
	 */
	ImageView newFriendTab;
	/**
	 * Kept so that startRefresh can run a refresh without a swipe.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	private RefreshReceiver refreshReceiver;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (HomeFragmentActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_home_list, container, false);
		ButterKnife.bind(this, view);
		// Stored in the inherited rootView; stopRefresh and onDestroyView handle it through
		// hideRootView and clearRootView.
		rootView = view.findViewById(R.id.progressbar);
		return view;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (HomeFragmentActivity) activity;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 添加顶部ListView的2个headView
		LayoutInflater inflater = LayoutInflater.from(activity);
		View groupChatView = inflater.inflate(R.layout.item_home_contact_header, null);
		((TextView) groupChatView.findViewById(R.id.tv_name)).setText(R.string._item_group_chat);
		((ImageView) groupChatView.findViewById(R.id.iv_header)).setImageResource(R.drawable.home_groupchat);
		// Both headers are added before setAdapter; on older platform versions, adding a header
		// after the adapter is set throws.
		conListView.addHeaderView(groupChatView);

		View newFamilyView = inflater.inflate(R.layout.item_home_contact_header, null);
		((TextView) newFamilyView.findViewById(R.id.tv_name)).setText(R.string._item_new_family);
		((ImageView) newFamilyView.findViewById(R.id.iv_header)).setImageResource(R.drawable.homepage_new);
		newFriendTab = ((ImageView) newFamilyView.findViewById(R.id.tab_new_friend));
		conListView.addHeaderView(newFamilyView);

		// Starts from activity.friends; data that comes later arrives through setFriends.
		adapter = new ContactAdapter<FriendInfo>(activity);
		if (activity != null) {
			adapter.setFriends(activity.friends);// 首次创建是直接设置数据
		}
		conListView.setAdapter(adapter);
	}

	public final void addFriend(FriendInfo info) {
		if (adapter != null) {
			adapter.addFriend(info);
		}
	}

	public final void removeFriend(String friendId) {
		if (adapter != null) {
			adapter.removeFriend(friendId);
		}
	}

	/**
	 * Does nothing when context or the list view is null, as before onCreateView or after
	 * onDestroyView. Friends passed in then are dropped, and onViewCreated later reads
	 * activity.friends instead. With no adapter yet, one is created and attached; otherwise the
	 * data is replaced and the list redrawn.
	 */
	public final void setFriends(List<FriendInfo> friends, Context context) {
		if (context != null && conListView != null) {
			if (adapter == null) {
				adapter = new ContactAdapter<FriendInfo>(context);
				adapter.setFriends(friends);
				conListView.setAdapter(adapter);
			} else {
				adapter.setFriends(friends);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered on every creation and unregistered in onDestroyView, so at most one receiver
		// is live per view.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
		// Registers a RefreshReceiver for the "com.action.query.family.fail" broadcast and for the
		// query's success, so the spinner of a pull stops either way.
		IntentFilter filter = new IntentFilter("com.action.query.family.fail");
		filter.addAction("com.action.query.family");
		refreshReceiver = new RefreshReceiver(this);
		lbm.registerReceiver(refreshReceiver, filter);
		mRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		refreshListener = new NetworkRefreshListener(this);
		mRefreshLayout.setOnRefreshListener(refreshListener);
		conListView.setOnItemClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Logs the age of the family data in seconds, e.g. 150000 ms gives 150.
		AppLog.info(String.format(Locale.CHINA, "diff : %d", (System.currentTimeMillis() - AppPreferences.getInstance().getFamilyInfoLastUpdateTime()) / 1000));
		// 满足刷新约束
		if (System.currentTimeMillis() - AppPreferences.getInstance().getFamilyInfoLastUpdateTime() > 120000L) {
			// Runs only when the age exceeds 120000 ms: 130 s triggers a reconnect, while 100 s
			// does nothing.
			RequestHelper.connectAndStartService();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Unregistering needs activity, so it must happen before activity is nulled below.
		if (refreshReceiver != null && activity != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = null;
		mRefreshLayout = null;
		conListView = null;
		mRefreshLayout = null;
		adapter = null;
		activity = null;
		newFriendTab = null;
		refreshListener = null;
		clearRootView();
		// Runs after the fields are cleared by hand; the binder's unbind clears the same two view
		// fields.
		ButterKnife.unbind(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are ignored whenever RequestHelper.allowClick() returns false.
		if (RequestHelper.allowClick()) {
			if (position == 0) {// 群组聊天
				startActivity(new Intent(activity, ChatAddGroup.class));
			} else if (position == 1) {// 新的家人
				newFriendTab.setVisibility(View.INVISIBLE);
				HomeNavigationView navigationView = activity.getNavigationView();
				if (navigationView != null) {
					navigationView.hideListDot();// 隐藏导航栏小点
				}
				startActivity(new Intent(activity, NewFriend.class));
			} else {
				// With the two headers, position 2 maps to adapter item 0, position 3 to item 1,
				// and so on.
				FriendInfo friendInfo = (FriendInfo) adapter.getItem(position - conListView.getHeaderViewsCount());// 减去顶部headView
				if (friendInfo != null) {
					if (friendInfo.getType() == 4354) {// 设备类型
						String str = friendInfo.getFriendId();
						if (str == null) {
							activity.showToast(activity.getString(R.string._n_device_error));
						} else {
							// Sets the current user id to "2" for a "KGHW" bigType and to "1"
							// otherwise, before opening the device chat.
							if ("KGHW".equals(friendInfo.bigType))
								activity.application.setCurrentUserId("2");
							else
								activity.application.setCurrentUserId("1");
							Intent intent = ChatDeviceNewActivity.createIntent(activity, str);
							activity.startActivity(intent);
						}
					} else {
						Intent intent = new Intent(activity.application, FriendInfoActivity.class);
						// The cast needs FriendInfo to implement Parcelable, or it fails at run
						// time.
						intent.putExtra("FriendInfo", (android.os.Parcelable) friendInfo);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * The change is queued on the view's UI thread, so this can be called from a background
	 * thread.
	 */
	public final void showNewFriendTab() {
		if (newFriendTab != null) {
			newFriendTab.post(new ShowNavigationTask(this));
		}
	}
	
	public final ContactAdapter<FriendInfo> getAdapter() {
		return adapter;
	}

	/**
	 * Hides the progress view even when the swipe layout has already been released.
	 */
	public final void stopRefresh() {// 停止刷新
		hideRootView();
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	public final void startRefresh() {
		if (mRefreshLayout != null) {
			// onRefresh below runs at once on the calling thread, while the posted
			// StartRefreshTask runs later on the layout's thread.
			mRefreshLayout.post(new StartRefreshTask(this));
			refreshListener.onRefresh();
		}
	}

	/**
	 * Redraws the current data without replacing it.
	 */
	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
