/*
 * Builds a centred, fixed-width dialog from the dialog_moment layout with two wheels, the first
 * for hours and the second for minutes. Each wheel gets a NumericWheelAdapter and a change
 * listener that is handed this dialog, and that is how the package-private hour and minute fields
 * are kept. setTime moves the wheels and getTime reads the fields. Set the confirm handler with
 * setConfirmListener, and call setTime only before clearReferences, which drops the wheels.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.wheeldialog.adapter.NumericWheelAdapter;
import com.brameria.smartaircondition.widget.wheelview.AbstractWheel;
import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

/**
 * Hour and minute picker dialog. The hour and minute fields track the wheels through listeners,
 * and getTime formats them.
 */
public final class HourMinutePickerDialog extends Dialog {

	/**
	 * 小时选择器滚轮
	 */
	private AbstractWheel hourWheel;
	/**
	 * 小时选择器配置器
	 */
	private NumericWheelAdapter hourAdapter;
	/**
	 * 分钟选择器滚轮
	 */
	private AbstractWheel minuteWheel;
	/**
	 * 分钟选择器配置器
	 */
	private NumericWheelAdapter minuteAdapter;

	/**
	 * 需要选择到的小时
	 */
	int hour = 0;
	/**
	 * 需要选择到的分钟
	 */
	int minute = 0;

	private OnWheelChangedListener hourListener;
	private OnWheelChangedListener minuteListener;

	public HourMinutePickerDialog(Context context) {
		super(context, R.style.LvDialog);
		setContentView(R.layout.dialog_moment);

		Window wd = getWindow();
		android.view.WindowManager.LayoutParams lp = wd.getAttributes();
		// Width is the screen width minus 70 dp, the same as LateDialog.
		lp.width = (int) (ScreenUtil.getScreenSize(context)[0] - ScreenUtil.getDensity(context) * 70);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		wd.setAttributes(lp);
		wd.setWindowAnimations(R.style.displayStyle);

		// A touch outside the window does not close the dialog; the back key still can.
		setCanceledOnTouchOutside(false);

		((TextView) findViewById(R.id.tv_title)).setText("请选择执行时间");// 设置标题

		// 获取所有滚轮
		hourWheel = (AbstractWheel) findViewById(R.id.wv_mm);
		minuteWheel = (AbstractWheel) findViewById(R.id.wv_ss);

		// 创建所有配置器
		hourAdapter = new NumericWheelAdapter(context, 23, "%02d");
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.refreshItems();

		minuteAdapter = new NumericWheelAdapter(context, 59, "%02d");
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.refreshItems();

		// 创建所有滚轮的监听
		hourListener = new HourChangeListener(this);
		hourWheel.addChangingListener(hourListener);

		minuteListener = new MinuteChangeListener(this);
		minuteWheel.addChangingListener(minuteListener);
	}

	/**
	 * 获取选择的小时与分钟
	 */
	public final String getTime() {
		// Zero-padded output, for example hour 7 and minute 5 give "07:05".
		return String.format("%02d", hour) + ":" + String.format("%02d", minute);
	}

	/**
	 * 设置默认选择小时分钟，小时为 -1 时沿用当前选择
	 */
	public final void setTime(int hour, int minute) {
		// An hour of -1 reselects the last values the listeners reported, and the minute argument
		// is ignored in that case.
		if (hour == -1) {
			// Example: setTime(-1, 30) after the wheels reported 8 and 15 puts them back at 8 and
			// 15.
			hour = this.hour;
			minute = this.minute;
		}
		// After clearReferences this does nothing. The listeners update hour and minute only when
		// the wheels report a change.
		if (hourWheel != null) {
			hourWheel.setCurrentItem(hour);
			minuteWheel.setCurrentItem(minute);
		}
	}

	/** 设置确定按钮监听器 **/
	public final void setConfirmListener(View.OnClickListener listener) {
		// Each call replaces the previous listener on tv_confirm. It still works after
		// clearReferences because the view is looked up again.
		findViewById(R.id.tv_confirm).setOnClickListener(listener);
	}

	/** 清除所有的引用 **/
	public final void clearReferences() {
		// Only the wheels and adapters are dropped; hour and minute keep their last values, so
		// getTime still answers.
		hourWheel = null;
		hourAdapter = null;
		minuteWheel = null;
		minuteAdapter = null;
	}
}
