/*
 * Callback through which the list's owner fills each row's swipe menu with its items.
 */
package com.brameria.smartaircondition.widget.swaplistview;

/**
 * Fills the swipe menu of a row; called once for every row view the list builds.
 */
public interface SwipeMenuCreator {

	public void onCreateMenu(SwipeMenu menu);
}
