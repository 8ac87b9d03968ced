/*
 * Feature-introduction screen. initListeners finds the title bar and the expandable list and sets
 * the title, initEvents attaches a SettingGroupAdapter to the list, and a tap on the back image
 * closes the screen.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

public class FunctionInfo extends BaseActivity {

	private ExpandableListView expandableList;

	private SettingGroupAdapter adapter;
	private ImageView backButton;
	private TextView titleText;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_function_info);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initListeners() {
		backButton = (ImageView) findViewById(R.id.main_title_back);
		titleText = (TextView) findViewById(R.id.main_title_title);
		backButton.setOnClickListener(this);
		titleText.setText("功能介绍");

		expandableList = (ExpandableListView) findViewById(R.id.expanble_listview01);
	}

	@Override
	public final void initEvents() {
		
		// expandableList is only assigned in initListeners, so initListeners must run before this
		// method.
		adapter = new SettingGroupAdapter(FunctionInfo.this);
		// A null group indicator removes the default expand arrow from each group row.
		expandableList.setGroupIndicator(null);

		expandableList.setAdapter(adapter);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.main_title_back:
			finish();
			break;
		}
	}
}
