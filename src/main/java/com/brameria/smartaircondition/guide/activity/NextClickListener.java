/*
 * Forwards a tap to the guide activity's clickNext method; the debouncing base class drops rapid
 * repeat taps.
 */
package com.brameria.smartaircondition.guide.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NextClickListener extends DebouncingOnClickListener {
	final GuideActivityS$$ViewBinder	binder;
	final GuideActivityS				activity;

	NextClickListener( GuideActivityS$$ViewBinder binder, GuideActivityS activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick( View view ) {
		activity.clickNext();
	}
}
