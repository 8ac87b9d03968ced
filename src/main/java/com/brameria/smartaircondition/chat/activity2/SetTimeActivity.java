/*
 * Edits a device timing: whether it fires immediately, after a delay picked from a fixed list, or
 * at a clock time, plus the device settings from a panel chosen by the current device's bigType.
 * When the "jumppage_updata" extra is "2", the screen is filled from the intent's extras and the
 * existing timing id is kept. Otherwise a new id is generated on save. The three checkboxes are
 * one shared selection kept exclusive by setTimeSelect. saveTime reads that selection and the
 * panel result and writes one row through appDataBaseHelper.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.view.BaseSetTime;
import com.brameria.smartaircondition.chat.view.SetTimeKG;
import com.brameria.smartaircondition.chat.view.SetTimeKGHW;
import com.brameria.smartaircondition.chat.view.SetTimeKGKJ;
import com.brameria.smartaircondition.chat.wheeldialog.LateTimeDialog;
import com.brameria.smartaircondition.chat.wheeldialog.MomentDailog;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.util.DateUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.SimpleUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 根据jump参数决定进入模式：为2代表进入的是编辑模式
 *
 */
public class SetTimeActivity extends BaseActivity {

	/**
	 * Null when the extra is absent; only the exact value "2" turns on edit mode.
	 */
	private String jump;

	@InjectView(R.id.rl_quickly)
	RelativeLayout rl_quickly;
	@InjectView(R.id.cb_quickly)
	CheckBox cb_quickly;
	@InjectView(R.id.tv_time_quickly)
	TextView tv_time_quickly;
	@InjectView(R.id.rl_late)
	RelativeLayout rl_late;
	@InjectView(R.id.cb_late)
	CheckBox cb_late;
	@InjectView(R.id.tv_time_late)
	TextView tv_time_late;
	/**
	 * Static, so a single instance is shared by every SetTimeActivity; onDestroy dismisses it and
	 * resets it to null.
	 */
	private static LateTimeDialog lateTimeDialog;
	@InjectView(R.id.rl_onetime)
	RelativeLayout rl_onetime;
	@InjectView(R.id.cb_onetime)
	CheckBox cb_onetime;
	@InjectView(R.id.tv_time_onetime)
	TextView tv_time_onetime;
	@InjectView(R.id.rl_kgkj)
	SetTimeKGKJ rl_kgkj;
	@InjectView(R.id.rl_kghw)
	SetTimeKGHW rl_kghw;
	// 实际指向rl_kg或者rl_kghw其中之一
	private BaseSetTime rl_time;

	@InjectView(R.id.rl_kg)
	SetTimeKG rl_kg;

	/**
	 * Created on the first click of the one-time text and reused after that.
	 */
	private MomentDailog momentDailog;

	// 记录修改的id
	private String update_id;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.layout_setting_time);
		// Must run after setContentView so the annotated ids resolve in the inflated layout.
		ButterKnife.inject(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log("SetTimeActivity onNewIntent ------- ");
	}

	@Override
	public void dealLogicBeforeInitView() {
		jump = getIntent().getStringExtra("jumppage_updata");
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.main_title_title)).setText("定时设置");
		TextView tv = (TextView) findViewById(R.id.main_title_next_tv);
		tv.setText("完成");
		tv.setPadding(20, 10, 20, 10);
		tv.setVisibility(View.VISIBLE);
		// The back area only finishes; the area labelled "完成" runs saveTime.
		findViewById(R.id.main_title_back_linear).setOnClickListener(this);
		findViewById(R.id.main_title_back_linear3).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		rl_quickly.setOnClickListener(this);
		tv_time_quickly.setOnClickListener(this);
		rl_late.setOnClickListener(this);
		tv_time_late.setOnClickListener(this);
		rl_onetime.setOnClickListener(this);
		tv_time_onetime.setOnClickListener(this);

		// Until the user picks a time, the one-time entry shows the current time formatted with
		// DateUtil.HHmm.
		String strDate = DateUtil.HHmm.format(new Date());
		tv_time_onetime.setText(strDate);


		FriendInfo been = softApplication.getDeviceBeen();
		// 哪个显示，目前就2个，默认有kg，如果是kghw就显示kghw
		rl_kg.setVisibility(View.GONE);
		rl_kghw.setVisibility(View.GONE);
		rl_kgkj.setVisibility(View.GONE);
		// Only a bigType of exactly "KGHW" selects the KGHW panel; any other value falls back to
		// KG. The KGKJ panel stays hidden in every case.
		if ("KGHW".equals(been.bigType)) {
			rl_kghw.setVisibility(View.VISIBLE);
			rl_kghw.setContext(this);
			rl_time = rl_kghw;
		} else {
			rl_kg.setVisibility(View.VISIBLE);
			rl_time = rl_kg;
		}

		if ("2".equals(jump)) {
			// 修改操作，显示列表中现有属性
			Bundle bd = getIntent().getExtras();
			String[] ss = new String[5];
			// Kept so saveTime overwrites this timing instead of creating a new one.
			update_id = bd.getString("t_id");
			String type = bd.getString("time2");
			String time = bd.getString("time1");
			// The stored type maps to a selection: CERT gives 2 (one-time), DELAY gives 1, IMME
			// gives 0. Any other value leaves the checkboxes as the layout set them.
			if ("CERT".equals(type)) {
				setTimeSelect(2);
				tv_time_onetime.setText(time);
			} else if ("DELAY".equals(type)) {
				setTimeSelect(1);
				tv_time_late.setText(time);
			} else if ("IMME".equals(type)) {
				setTimeSelect(0);
			}
			// The order mode, tem, wind_speed, wind_direction, code is the array layout initShow
			// receives. saveTime reads getResult with the same layout.
			ss[0] = bd.getString("mode");
			ss[1] = bd.getString("tem");
			ss[2] = bd.getString("wind_speed");
			ss[3] = bd.getString("wind_direction");
			ss[4] = bd.getString("code");
			rl_time.initShow(ss);
		}
	}

	@Override
	public void onClickEvent(View view) {
		// Clicking a row only selects its mode; clicking the row's time text also opens that
		// mode's picker first.
		switch (view.getId()) {
		case R.id.main_title_back_linear:
			finish();
			break;

		case R.id.rl_quickly:
			setTimeSelect(0);
			break;
		case R.id.tv_time_quickly:
			setTimeSelect(0);
			break;

		case R.id.rl_late:
			setTimeSelect(1);
			break;
		case R.id.tv_time_late:
			showTimeLate();
			setTimeSelect(1);
			break;

		case R.id.rl_onetime:
			setTimeSelect(2);
			break;
		case R.id.tv_time_onetime:
			showTimeMoment();
			setTimeSelect(2);
			break;

		case R.id.main_title_back_linear3:
			saveTime();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lateTimeDialog != null) {
			lateTimeDialog.dismiss();
			lateTimeDialog.destory();
			lateTimeDialog = null;
		}
		if (momentDailog != null) {
			momentDailog.dismiss();
			momentDailog.destory();
			momentDailog = null;
		}
		// Called even when the KG panel is the one shown.
		rl_kghw.destory();
		rl_kghw = null;
	};

	public void saveTime() {

		String type = null;
		String time = null;
		// The first checked box wins, in the order immediate, delay, one-time. Immediate stores a
		// null time, and with no box checked both type and time stay null.
		if (cb_quickly.isChecked()) {
			type = "IMME";
		} else if (cb_late.isChecked()) {
			type = "DELAY";
			time = tv_time_late.getText().toString();
		} else if (cb_onetime.isChecked()) {
			type = "CERT";
			time = tv_time_onetime.getText().toString();
		}
		// A fresh id from the current time, replaced by update_id when it is non-empty in edit
		// mode.
		String t_id = SimpleUtil.getnowtime3();

		String[] result = rl_time.getResult();

		FriendInfo been = softApplication.getDeviceBeen();
		// A null panel result saves nothing and keeps the screen open.
		if (result != null) {
			if (StringUtil.isNotNull(update_id)) {
				t_id = update_id;
			}
			appDataBaseHelper.saveChatDeviceTiming(db, t_id, time, result[0],
					result[1], result[2], result[3], type, result[4],
					been.devType, been.bigType);
			// The result is set before finish so the caller receives RESULT_OK.
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			LogUtil.log("返回结果为空");
		}

	}

	/**
	 * Checks exactly one box for 0, 1 or 2; any other value leaves all three unchanged.
	 */
	public void setTimeSelect(int iType) {
		if (iType == 0) {
			cb_quickly.setChecked(true);
			cb_late.setChecked(false);
			cb_onetime.setChecked(false);
		} else if (1 == iType) {
			cb_quickly.setChecked(false);
			cb_late.setChecked(true);
			cb_onetime.setChecked(false);
		} else if (2 == iType) {
			cb_quickly.setChecked(false);
			cb_late.setChecked(false);
			cb_onetime.setChecked(true);

		}
	}

	private void showTimeMoment() {
		if (momentDailog == null) {
			momentDailog = new MomentDailog(this);
			// The first open is seeded with the current hour and minute from Calendar.
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			momentDailog.setCurrentShow(hour, min);
			momentDailog.setOnConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The confirmed value becomes the one-time text that saveTime later stores as
					// the time.
					tv_time_onetime.setText(momentDailog.getShow());
					momentDailog.dismiss();
				}
			});
		}
		//每次显示时刷新显示的时间，显示当前时间
		momentDailog.setCurrentShow(-1,-1);
		momentDailog.show();
	}

	private void showTimeLate() {

		if (lateTimeDialog == null) {
			// Thirty-four labels: 5 to 60 minutes in 5-minute steps, then one and a half to twelve
			// hours in half-hour steps.
			String[] lateString = new String[] { "5分钟", "10分钟", "15分钟", "20分钟",
					"25分钟", "30分钟", "35分钟", "40分钟", "45分钟", "50分钟", "55分钟",
					"60分钟", "一个半小时", "两个小时", "两个半小时", "三个小时", "三个半小时",
					"四个小时", "四个半小时", "五个小时", "五个半小时", "六个小时", "六个半小时",
					"七个小时", "七个半小时", "八个小时", "八个半小时", "九个小时", "九个半小时",
					"十个小时", "十个半小时", "十一个小时", "十一个半小时", "十二个小时" };
			lateTimeDialog = new LateTimeDialog(this, lateString,
					getString(R.string.dialog_title_late));
			lateTimeDialog.setOnConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chosen label is copied as-is, so saveTime stores this label text, not a
					// number of minutes.
					CharSequence time = lateTimeDialog.getCurrentItem();
					tv_time_late.setText(time);
					lateTimeDialog.dismiss();
				}
			});
		}
		// Hands the dialog the label currently shown, trimmed, before each show.
		lateTimeDialog.setCurrentShow(tv_time_late.getText().toString().trim());
		lateTimeDialog.show();
	}

}
