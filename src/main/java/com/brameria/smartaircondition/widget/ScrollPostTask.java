/*
 * Holds the CirlTitleView and calls updateChildren once per run, the same work FlingFrameTask
 * does.
 */
package com.brameria.smartaircondition.widget;

/**
 * The FlingFrameTask of systems without animation-frame posting (API 16 and below): lays the items
 * of CirlTitleView out at the new offset.
 */
final class ScrollPostTask implements Runnable {
	final CirlTitleView view;

	ScrollPostTask(CirlTitleView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.updateChildren();
	}
}
