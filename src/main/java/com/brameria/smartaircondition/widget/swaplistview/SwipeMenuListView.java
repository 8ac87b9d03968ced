/*
 * Wraps the caller's adapter so that each row comes back with a swipe menu, and stands between a
 * row's button taps and the caller's listener.
 */
package com.brameria.smartaircondition.widget.swaplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide to the left to show a menu of buttons (built by the menu creator); a tap
 * on a button goes to the menu item listener with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed on unwrapped, so clearing the list still works.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	/** A menu button of a row was tapped; the row closes unless the listener answers true. */
	void onMenuItemClick(SwipeMenuLayout row, int index) {
		// The check short-circuits: with no listener set, nothing is asked and the row always
		// closes. The listener gets the position last set on the row, not one read from the list.
		boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(row.getPosition(), index);
		if (!keepOpen) {
			row.closeMenu();
		}
	}
}
