/*
 * Full-width dialog at the bottom of the screen for choosing when a schedule runs: one time, on
 * chosen weekdays, or every day. setDays loads an existing week list into the radio buttons and
 * seven day circles. Confirm turns the current choice back into day indexes (0 Sunday to 6
 * Saturday, 7 one-time) and hands them to the ScheduleCallback set through setListener.
 * showProgress and showRetry swap the buttons and spinner, and show restores the normal buttons
 * each time the dialog opens.
 */
package com.brameria.smartaircondition.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.brameria.smartaircondition.R;

import java.util.ArrayList;
import java.util.List;

public class ViewEditDialog extends Dialog implements View.OnClickListener {
	/**
	 * WRAP_CONTENT is used as the window height, so the dialog is only as tall as its content.
	 */
	private static int wrapContentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
	@Bind(R.id.btn_confirm)
	Button btnConfirm;
	@Bind(R.id.btn_cancle)
	Button btnCancle;
	@Bind(R.id.tv_result)
	TextView tvResult;
	@Bind(R.id.rb_group)
	RadioGroup rbGroup;
	@Bind(R.id.rb_left)
	RadioButton rbLeft;
	@Bind(R.id.rb_center)
	RadioButton rbCenter;
	@Bind(R.id.rb_repeate)
	RadioButton rbRepeate;
	@Bind(R.id.tv_sunday)
	ItemGreenCircle tvSunday;
	@Bind(R.id.tv_monday)
	ItemGreenCircle tvMonday;
	@Bind(R.id.tv_tuesday)
	ItemGreenCircle tvTuesday;
	@Bind(R.id.tv_wednesday)
	ItemGreenCircle tvWednesday;
	@Bind(R.id.tv_thursday)
	ItemGreenCircle tvThursday;
	@Bind(R.id.tv_friday)
	ItemGreenCircle tvFriday;
	@Bind(R.id.tv_saturday)
	ItemGreenCircle tvSaturday;
	@Bind(R.id.progress)
	ProgressBar progress;
	/**
	 * Day circles in Sunday-to-Saturday order; a circle's index is the day number sent on confirm
	 * and accepted by setDays.
	 */
	List<ItemGreenCircle> dayViews;
	/**
	 * Stays null until setListener is called; confirm clicks do nothing while it is null.
	 */
	private ScheduleCallback listener;
	private int sceneId;

	/**
	 * 星期名
	 */
	public final static SparseArray<String> weekdayNames = new SparseArray<String>();

	static {
		weekdayNames.put(0, "周日");
		weekdayNames.put(1, "周一");
		weekdayNames.put(2, "周二");
		weekdayNames.put(3, "周三");
		weekdayNames.put(4, "周四");
		weekdayNames.put(5, "周五");
		weekdayNames.put(6, "周六");
	}

	public ViewEditDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The layout must be set before ButterKnife.bind, which fails on any missing bound view.
		setContentView(R.layout.dialog_edit_t);
		ButterKnife.bind(this);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		m.getDefaultDisplay().getMetrics(d);
		int[] screens = new int[] { d.widthPixels, d.heightPixels };
		// The width is the display's pixel width, for example 1080 on a 1080×1920 screen, and the
		// window sits at the bottom edge.
		lp.width = (int) screens[0];
		lp.height = wrapContentHeight;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.displayStyle);
		// dayViews init
		dayViews = new ArrayList<ItemGreenCircle>();
		dayViews.add(tvSunday);
		dayViews.add(tvMonday);
		dayViews.add(tvTuesday);
		dayViews.add(tvWednesday);
		dayViews.add(tvThursday);
		dayViews.add(tvFriday);
		dayViews.add(tvSaturday);
		// Listeners are attached only after dayViews is filled, because bindListeners walks that
		// list.
		bindListeners();
	}

	/**
	 * Flips the checked state of the circle whose id matches the clicked view; a view that matches
	 * no circle changes nothing.
	 */
	private void toggleDay(View view) {
		for (int i = 0; i < dayViews.size(); i++) {
			ItemGreenCircle dayView = dayViews.get(i);
			if (view.getId() == dayView.getId()) {
				// toggle checked state
				dayView.setChecked(!dayView.getChecked());
				break;
			}
		}
	}

	// 设置所有星期按钮的可用状态
	void setAllDays(boolean activated) {
		for (int i = 0; i < dayViews.size(); i++) {
			ItemGreenCircle dayView = dayViews.get(i);
			dayView.setActive(activated);
		}
	}

	/**
	 * Indexes must be 0–6. It only checks circles and never unchecks any, so callers clear the
	 * others first.
	 */
	private void selectDays(List<Integer> weekArray) {
		for (int i = 0; i < weekArray.size(); i++) {
			int index = weekArray.get(i);
			dayViews.get(index).setChecked(true);
		}
	}

	private void bindListeners() {
		btnConfirm.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		rbGroup.setOnCheckedChangeListener(new ViewEditDialogCheckListener(this));
		for (int i = 0; i < dayViews.size(); i++) {
			ItemGreenCircle dayView = dayViews.get(i);
			dayView.setOnClickListener(this);
		}
	}

	/**
	 * 清除所有的星期设置
	 */
	private void clearDays() {
		for (int i = 0; i < dayViews.size(); i++) {
			ItemGreenCircle dayView = dayViews.get(i);
			dayView.setChecked(false);
		}
	}

	/**
	 * Hides both buttons behind the progress bar, so confirm cannot be pressed again until
	 * showRetry or show brings it back.
	 */
	public final void showProgress() {
		rbGroup.setEnabled(false);
		btnCancle.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		btnConfirm.setVisibility(View.GONE);
	}

	public final void setSceneId(int id) {
		this.sceneId = id;
	}

	public final void setListener(ScheduleCallback callback) {
		this.listener = callback;
	}

	/**
	 * 处理不同的周天显示情形
	 *
	 * @param week
	 */
	public final void setDays(List<Integer> week) {
		// Maps a week list onto the controls: [] or [7] select the one-time button with no days
		// checked, [2] or [1,3,5] check those days under the left button, and any seven-entry list
		// selects the repeat button.
		if (week.isEmpty()) {
			clearDays(); //清除所有的选中
			rbCenter.setChecked(true);
		} else if (week.size() == 1) {
			if (week.get(0) == 7) {
				clearDays(); //清除所有的选中
				rbCenter.setChecked(true);
			} else {
				clearDays();
				selectDays(week); //选中对应的星期
				rbLeft.setChecked(true);
			}
		} else if (week.size() == 7) {
			// The checked state of the day circles is left untouched in the every-day case.
			rbRepeate.setChecked(true);
		} else {
			// selectDays
			clearDays();
			selectDays(week);
			rbLeft.setChecked(true);
		}
	}

	/**
	 * Brings back both buttons and relabels confirm as retry; show later restores the normal
	 * label.
	 */
	public final void showRetry() {
		rbGroup.setEnabled(true);
		btnCancle.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnConfirm.setText("重试");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			//发送时间设置
			if (listener != null) {
				JSONArray week = new JSONArray();
				List<Integer> weekArray = new ArrayList<Integer>();
				// Left mode with Monday and Wednesday checked gives [1,3], while left mode with
				// nothing checked falls back to [7], the one-time value; both lists always hold
				// the same numbers.
				if (rbLeft.isChecked()) {
					for (int i = 0; i < dayViews.size(); i++) {
						ItemGreenCircle dayView = dayViews.get(i);
						if (dayView.getChecked()) {
							//加入数字
							weekArray.add(i);
							week.add(i);
						}
					}
					if (weekArray.isEmpty()) {
						//如果为空，则设置为一次性的
						weekArray.add(7);
						week.add(7);
					}
				} else if (rbCenter.isChecked()) {
					//一次性
					weekArray.add(7);
					week.add(7);
				} else if (rbRepeate.isChecked()) {
					for (int i = 0; i < 7; i++) {
						weekArray.add(i);
						week.add(i);
					}
				}
				// This dialog sends an empty name and description; if no mode button is checked,
				// both week lists go out empty.
				listener.sendSchedule(weekArray, week, sceneId, "", "");
			}
			break;
		case R.id.btn_cancle:
			//取消
			dismiss();
			break;
		default:
			//其他操作都是点击每一天的时候触发的事件
			toggleDay(v);
			break;
		}
	}

	/**
	 * Each opening restores the idle buttons, undoing any showProgress or showRetry state left
	 * from earlier use.
	 */
	@Override
	public void show() {
		super.show();
		btnCancle.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnConfirm.setText("确定");
	}
}
