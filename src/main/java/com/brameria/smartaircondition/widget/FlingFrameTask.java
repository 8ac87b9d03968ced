/*
 * Holds a CirlTitleView and calls its updateChildren once per run, so each frame needs a new
 * posting.
 */
package com.brameria.smartaircondition.widget;

/**
 * Posted on the next animation frame while CirlTitleView scrolls: lays the items out at the new
 * offset.
 */
final class FlingFrameTask implements Runnable {
	final CirlTitleView view;

	FlingFrameTask(CirlTitleView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.updateChildren();
	}
}
