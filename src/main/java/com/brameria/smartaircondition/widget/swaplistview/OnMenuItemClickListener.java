/*
 * One call per tap, carrying the row position and the menu item index.
 */
package com.brameria.smartaircondition.widget.swaplistview;

/**
 * Told which menu item (index, in the order the creator added them) of which row (position) was
 * tapped; returning false closes the row's menu again.
 */
public interface OnMenuItemClickListener {

	public boolean onMenuItemClick(int position, int index);
}
