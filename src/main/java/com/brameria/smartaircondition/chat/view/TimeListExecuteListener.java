/*
 * A debounced click listener that runs the selected time through the time list view. Only the view
 * is used, and the binder is only stored.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeListExecuteListener extends DebouncingOnClickListener
{

	TimeListExecuteListener(TimeListView$$ViewBinder timelistviewbinder, TimeListView timelistview)
	{
		binder = timelistviewbinder;
		view = timelistview;
	}

	public final void doClick(View view1)
	{
		view.executeSelectedTime();
	}

	final TimeListView$$ViewBinder binder;
	final TimeListView view;
}
