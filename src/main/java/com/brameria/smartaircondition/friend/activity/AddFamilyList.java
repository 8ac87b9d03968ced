/*
 * Shows the search results handed over in the "result" extra as a list of VerificationMessage
 * entries, through FamilyListAdapter. Adding a family member from a row is handed to
 * FamilyAddListener, which receives this activity. initData also opens the writable chat database.
 */
package com.brameria.smartaircondition.friend.activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.FamilyListAdapter;

import java.util.List;

/**
 * 
 *         根据匹配的关键字搜索，显示亲友列表
 *
 */
public class AddFamilyList extends BaseActivity {

	private ListView listView;
	private List<VerificationMessage> messages;
	FamilyListAdapter adapter;
	private ChatDatabaseHelper dbHelper4;
	SQLiteDatabase db6;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_add_family_list);
	}

	@Override
	public final void initData() {
		// Unchecked cast of the serializable extra. If the extra is absent this yields null, and
		// that null is what the adapter receives in initEvents.
		messages = (List<VerificationMessage>) getIntent().getSerializableExtra("result");
		dbHelper4 = ChatDatabaseHelper.getInstance(getApplicationContext());
		db6 = dbHelper4.getWritableDatabase();
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public final void initEvents() {
		setTitle2(getString(R.string._title_add_friend));
		adapter = new FamilyListAdapter(getApplicationContext(), messages);
		listView.setAdapter(adapter);
		// The listener is attached after setAdapter and is given this activity, so it can act on
		// the screen when a row asks to add someone.
		adapter.setFamilyAddListener(new FamilyAddListener(this));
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
