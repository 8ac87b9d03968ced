/*
 * Shows a list of vendor service entries and routes taps on them to chat or device settings.
 * initData creates the empty friend list and the adapter, and initListeners finds the list view
 * and turns off its pull refresh and pull load. onResume then binds the adapter, gives it the
 * friend list, and installs an ItemClickHandler that reads the same list back by row position.
 */
package com.brameria.smartaircondition.facservice.activity;

import android.content.Intent;
import android.view.View;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.facservice.adapter.FactoryServiceAdapter;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商服务
 */
public class FactoryService extends BaseActivity {

	private XListView listView;
	private FactoryServiceAdapter adapter;
	/**
	 * Package-visible so ItemClickHandler can index it with the position the adapter reports; it
	 * must be the very list handed to the adapter, or positions would point at other entries.
	 */
	List<FriendInfo> friendList;
	private List<FamilyInfoDevice> familyDevices;

	@Override
	public void initView() {
		setContentView(R.layout.layout_factory_service);

	}

	@Override
	public void initData() {
		friendList = new ArrayList<FriendInfo>();
		familyDevices = new ArrayList<FamilyInfoDevice>();
		adapter = new FactoryServiceAdapter(getApplicationContext());

	}

	@Override
	public void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listview);
		listView.disablePullRefresh();
		listView.disablePullLoad();
	}

	@Override
	public void initEvents() {
		setTitle2("厂商服务");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_comp://在线反馈
			startActivity(new Intent(getApplicationContext(), FeedBack.class));
			break;
		case R.id.tv_common_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs initListeners and initData to have set listView and adapter before the first resume;
	 * the adapter, list and click handler are applied again on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		listView.setAdapter(adapter);
		if (friendList != null) {
			adapter.setItems(friendList);
			adapter.notifyDataSetChanged();
		}
		adapter.setListener(new ItemClickHandler(this));

	}
}
