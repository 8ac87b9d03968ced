/*
 * Shows the online feedback screen with its title and a back control that finishes the activity;
 * it loads no data and ignores other clicks.
 */
package com.brameria.smartaircondition.facservice.activity;

import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

/**
 * 在线反馈 
 */
public class FeedBack extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.layout_feedback);
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		
	}

	@Override
	public void initEvents() {
		setTitle2("在线反馈");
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
