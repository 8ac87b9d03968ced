/*
 * A single callback; the implementer maps the index back to its own entries.
 */
package com.brameria.smartaircondition.widget;

/**
 * Told which entry of a selector the user picked; index counts from 0 in the selector's order.
 */
public interface OnIndexSelectedListener {

	public void onIndexSelected(int index);
}
