/*
 * Wheel adapter over a fixed array of strings, with an optional parallel int array of values set
 * only through setItems.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import android.content.Context;

import com.brameria.smartaircondition.widget.wheelview.adapter.AbstractWheelAdapter;

public final class TextWheelAdapter extends AbstractWheelAdapter {

	private String[] items;
	private int[] itemValues;

	protected TextWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public final int getItemsCount() {
		return items.length;
	}

	@Override
	protected final CharSequence getItem(int index) {
		return items[index];
	}

	public final void setItems(String[] items, int[] itemValues) {
		this.items = items;
		this.itemValues = itemValues;
	}

	@Override
	protected final int getValue(int index) {
		// Returns −1 until setItems has supplied values. The constructor never sets them, so a
		// freshly built adapter always yields −1.
		return itemValues == null ? -1 : itemValues[index];
	}

}
