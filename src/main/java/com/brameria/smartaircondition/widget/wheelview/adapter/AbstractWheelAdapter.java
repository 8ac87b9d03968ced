/*
 * Subclasses supply the count, text and value of each item; the wheel, in another package, reaches
 * only the count and the text, through the public getItemsCount and getItemText.
 */
package com.brameria.smartaircondition.widget.wheelview.adapter;

import android.content.Context;

/**
 * The items of a wheel: how many, the text of each and, where the adapter has them, a value for
 * each (-1 where it has none).
 */
public abstract class AbstractWheelAdapter {

	protected final Context context;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItem(int index);

	protected abstract int getValue(int index);

	/** The text the wheel draws for the item. */
	public final CharSequence getItemText(int index) {
		return getItem(index);
	}
}
