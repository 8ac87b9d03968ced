/*
 * Screen for adding friends from the phone's address book; as shown, it only sets its title and
 * closes on the back button.
 */
package com.brameria.smartaircondition.friend.activity;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import cn.eldario.common.bean.FriendModel;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 
 *         添加朋友Activity（从本地通讯录）
 *
 */
public class AddFriendFromLocal extends BaseActivity {

	/**
	 * Each entry is a column of the ContactsContract phone data table, so the array has the form
	 * of a query projection on that table.
	 */
	private static final String[] CONTACT_PROJECTION = { // 联系人查询条件
			Phone.DISPLAY_NAME, // 联系人姓名
			Phone.NUMBER,		// 联系人电话
			Phone.PHOTO_ID,		// 头像
			Phone.CONTACT_ID    // 联系人ID
    };
	
	private ArrayList<FriendModel> friends = new ArrayList<FriendModel>();
	private TextView titleView;
	
	@Override
	public final void initView() {
		setContentView(R.layout.layout_add_friend_from_local);
	}

	@Override
	public final void initData() {
		
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		// titleView is looked up here and written in initEvents, so this method has to run before
		// initEvents.
		titleView = (TextView) findViewById(R.id.tv_common_title);
	}

	@Override
	public final void initEvents() {
		titleView.setText("我的通讯录");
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
	
	
}
