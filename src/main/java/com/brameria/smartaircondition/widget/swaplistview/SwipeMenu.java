/*
 * An ordered list of SwipeMenuItem plus the Context its items are built with. SwipeMenuAdapter
 * makes one for each new row, and the list's menu creator fills it.
 */
package com.brameria.smartaircondition.widget.swaplistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a row shows when it is swiped to the left, in the order they were added.
 */
public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the list itself, so changes made by the caller change this menu.
		return items;
	}
}
