/*
 * Detail screen that sets its layout, titles the bar "详细信息", looks up the content text view and
 * closes when the back row in the title bar is tapped.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

/*
 * 信息详细界面
 */
public class InfoDetailActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView titleText;
	private TextView contentText;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_info_detail);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initListeners() {
		titleText = (TextView) findViewById(R.id.main_title_title);
		titleText.setText("详细信息");
		contentText = (TextView) findViewById(R.id.tv_content);
		backLayout = (LinearLayout) findViewById(R.id.main_title_back_linear);
		// The activity is set as the back row's click listener, and onClickEvent matches that id
		// to finish the screen.
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void initEvents() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.main_title_back_linear:
			finish();
			break;
		}
	}
}
