/*
 * Touch listener that drags the floating log window by moving the static TopWindowService layout
 * parameters with the finger.
 */
package com.brameria.smartaircondition.service;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
	int downX;
	int downY;
	int startX;
	int startY;
	final TopWindowService service;

	DragTouchListener(final TopWindowService service) {
		this.service = service;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records the raw screen point and the window position at press, so each move is
			// applied relative to where the drag began.
			downX = (int) motionEvent.getRawX();
			downY = (int) motionEvent.getRawY();
			startX = TopWindowService.layoutParams.x;
			startY = TopWindowService.layoutParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: pressed at raw (100, 200) with the window at (10, 20), a move to (130, 180)
			// gives offsets (30, -20) and places the window at (40, 0).
			final int offsetX = (int) motionEvent.getRawX() - downX;
			final int offsetY = (int) motionEvent.getRawY() - downY;
			TopWindowService.layoutParams.x = startX + offsetX;
			TopWindowService.layoutParams.y = startY + offsetY;
			TopWindowService.windowManager.updateViewLayout(service.rootView,
					TopWindowService.layoutParams);
			break;
		}
		return true;
	}
}
