/*
 * A debounced click listener that asks the time list view to add a timing. It uses the view only,
 * not the kept binder.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeListAddListener extends DebouncingOnClickListener
{

	TimeListAddListener(TimeListView$$ViewBinder timelistviewbinder, TimeListView timelistview)
	{
		binder = timelistviewbinder;
		view = timelistview;
	}

	public final void doClick(View view1)
	{
		view.addTiming();
	}

	final TimeListView$$ViewBinder binder;
	final TimeListView view;
}
