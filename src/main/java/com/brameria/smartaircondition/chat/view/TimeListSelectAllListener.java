/*
 * A debounced click listener that selects every entry through the time list view. Only the view is
 * used, and the binder is only stored.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeListSelectAllListener extends DebouncingOnClickListener
{

	TimeListSelectAllListener(TimeListView$$ViewBinder timelistviewbinder, TimeListView timelistview)
	{
		binder = timelistviewbinder;
		view = timelistview;
	}

	public final void doClick(View view1)
	{
		view.selectAll();
	}

	final TimeListView$$ViewBinder binder;
	final TimeListView view;
}
