/*
 * The single method takes no arguments, so the listener is not told which item was clicked.
 */
package com.brameria.smartaircondition.widget;

/**
 * Click on an item of CirlTitleView. Returning false lets the strip snap to the nearest item
 * afterwards; returning true means the click was handled and the strip stays where it is.
 */
public interface ItemClickListener {
	boolean onItemClick();
}
