/*
 * Shows a group's name from the "groupName" intent extra next to a head icon given an empty image
 * URL. The photo and member rows are registered for clicks, but onClickEvent acts only on the back
 * button, which closes the screen.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.cacheimage.NetWorkImageView;

public class GroupInfoActivity extends BaseActivity {
	private NetWorkImageView headIconView;
	private TextView groupNameView;
	private String groupName;
	
	@Override
	public void initView() {
		setContentView(R.layout.group_info);
	}

	@Override
	public void initData() {
		groupName = getIntent().getStringExtra("groupName");
	}

	@Override
	public void initListeners() {
		this.findViewById(R.id.btn_go_back).setOnClickListener(this);
		groupNameView = (TextView) this.findViewById(R.id.tv_group_name);
		// A missing extra leaves groupName null.
		groupNameView.setText(groupName);
		headIconView = (NetWorkImageView) this.findViewById(R.id.nwiv_class_head_icon);
		headIconView.setImageUrl("");
		
		this.findViewById(R.id.rl_class_photo).setOnClickListener(this);
		this.findViewById(R.id.rl_class_member).setOnClickListener(this);
	}

	@Override
	public void initEvents() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId() ) {
		case R.id.btn_go_back:
			this.finish();
			break;
		}
	}

}
