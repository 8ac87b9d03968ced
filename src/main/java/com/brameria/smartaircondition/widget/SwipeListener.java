/*
 * Gets one float per report; a SwipeBackLayout keeps only one such listener.
 */
package com.brameria.smartaircondition.widget;

/**
 * Hears how far the content of a SwipeBackLayout is dragged, from 0 to 1 of the drag range.
 */
public interface SwipeListener {
	void onSwipeProgress(float progress);
}
