/*
 * Captures the touched item and its position. When run, it reads the view's lastTapTime,
 * touchState and changeListener, and reports the item only if the touch is still a held tap.
 */
package com.brameria.smartaircondition.widget;

import android.view.View;

/**
 * Runs 500 ms after a touch goes down on CirlTitleView: if the finger is still down on the same
 * item without dragging, that item becomes the chosen title.
 */
final class TapDelayTask implements Runnable {
	final CirlTitleView view;
	final View itemView;
	final int position;

	TapDelayTask(CirlTitleView view, View itemView, int position) {
		this.view = view;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public final void run() {
		// ACTION_UP sets lastTapTime to -1 and a drag sets touchState to 2.
		if (view.lastTapTime != -1L && view.touchState == 7 && view.changeListener != null) {
			// The position is the one captured when the task was made.
			view.changeListener.onTitleChanged(itemView, position);
		}
	}
}
