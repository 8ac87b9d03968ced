/*
 * Wheel adapter that builds its items on the fly from a range of integers starting at 0, so it
 * stores no list.
 */
package com.brameria.smartaircondition.chat.wheeldialog.adapter;

import android.content.Context;

import com.brameria.smartaircondition.widget.wheelview.adapter.AbstractWheelAdapter;

/**
 * 数字配置器
 */
public final class NumericWheelAdapter extends AbstractWheelAdapter {

	private int minValue = 0;// 最小值
	private int maxValue; // 最大值
	private String format; // 数字格式

	/** 创建数字配置器 **/
	public NumericWheelAdapter(Context context, int maxValue, String format) {
		super(context);
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public final int getItemsCount() {
		// Both ends count. For example, maxValue 59 gives 60 items, 0 through 59.
		return maxValue - minValue + 1;
	}

	@Override
	public final CharSequence getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// With format "%02d", index 5 shows as "05"; with a null format it shows as "5".
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		// Out-of-range indexes give null instead of throwing.
		return null;
	}

	@Override
	protected final int getValue(int index) {
		return -1;
	}

}
