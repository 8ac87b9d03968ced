/*
 * Group chat details screen with a grid of members supplied by FriendGridAdapter. Tapping any cell
 * opens ChatAddFriend without the "isFromHome" extra, so that screen runs with fromHome false.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.FriendGridAdapter;

/**
 * 
 *         群聊天详情界面
 *
 */
public class ChatDetail extends BaseActivity implements OnItemClickListener {

	private GridView gridView;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_chat_detail);
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public final void initEvents() {
		setTitle2("聊天详情");

		FriendGridAdapter friendGridAdapter = new FriendGridAdapter(getApplicationContext());
		gridView.setAdapter(friendGridAdapter);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is ignored; every cell opens the same screen.
		Intent intent = new Intent(getApplicationContext(), ChatAddFriend.class);
		startActivity(intent);
	}
}
