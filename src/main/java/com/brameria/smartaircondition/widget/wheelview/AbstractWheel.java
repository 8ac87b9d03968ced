/*
 * Keeps the adapter and the current index; subclasses read both when drawing and call
 * setCurrentItem when a gesture ends. Every change of index goes through setCurrentItem, which
 * clamps it and notifies the listeners, except in refreshItems, which clamps without telling them.
 */
package com.brameria.smartaircondition.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brameria.smartaircondition.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from an adapter with one current item; the changing listeners are told each
 * new current item. Subclasses draw the items and turn the user's drag into a new current item.
 */
public abstract class AbstractWheel extends View {

	protected AbstractWheelAdapter viewAdapter;
	protected int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		refreshItems();
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	protected int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Redraws the items after the adapter's data changed. */
	public void refreshItems() {
		if (currentItem >= getItemsCount()) {
			// Clamps without telling the listeners: with 10 items and item 12 current, item 9
			// becomes current; with no items, 0 does.
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes the item current (kept inside the items) and tells the listeners when it changed. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// For example, with 10 items an index of -3 gives 0 and an index of 14 gives 9.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			currentItem = index;
			// Iterates a copy so that a listener may add or remove listeners inside onChanged.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}
}
