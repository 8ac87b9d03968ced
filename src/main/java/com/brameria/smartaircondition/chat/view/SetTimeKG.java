/*
 * Time-setting panel with two mutually exclusive rows, power on and power off. onFinishInflate
 * wires the row click listeners, and each click checks one box and clears the other. setState and
 * getState exchange the choice through slot 4 of a five-slot array, using
 * CommandMapper.powerStateCodes.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.codes.CommandMapper;

/**
 * 设置定时的开关状态
 * 
 * 
 */
public class SetTimeKG extends BaseSetTime implements View.OnClickListener {

	private LinearLayout openLayout;
	private CheckBox openCheck;
	private LinearLayout closeLayout;
	private CheckBox closeCheck;
	public SetTimeKG(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SetTimeKG(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void setState(Object... args) {
		// args needs at least five elements. A null at index 4 leaves both boxes as they are.
		// powerStateCodes[0] checks the off box, and any other value checks the on box.
		if (args[4] != null) {
			String powerMode = (String) args[4];
			if (CommandMapper.powerStateCodes[0].equals(powerMode)) {
				closeCheck.setChecked(true);
				openCheck.setChecked(false);
			} else {
				closeCheck.setChecked(false);
				openCheck.setChecked(true);
			}
		}
	}

	@Override
	public final String[] getState() {
		//string 5个
		String[] args = {"", "", "", "", ""};
		if(closeCheck.isChecked()){
			args[4] = CommandMapper.powerStateCodes[0];
		}else {
			args[4] = CommandMapper.powerStateCodes[1];
		}
		return args;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		openLayout = (LinearLayout) findViewById(R.id.ll_kg_open);
		openCheck = (CheckBox) findViewById(R.id.cb_kg_open);
		openLayout.setOnClickListener(this);
		closeLayout = (LinearLayout) findViewById(R.id.ll_kg_close);
		closeCheck = (CheckBox) findViewById(R.id.cb_kg_close);
		// Clicks land on the rows, not on the boxes, and onClick keeps exactly one box checked.
		closeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ll_kg_open:
				openCheck.setChecked(true);
				closeCheck.setChecked(false);
				break;
			case R.id.ll_kg_close:
				openCheck.setChecked(false);
				closeCheck.setChecked(true);
				break;
		}
	}
}
