/*
 * A debounced click listener that deletes the selected times through the time list view. It uses
 * only the view, never the binder.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeListDeleteListener extends DebouncingOnClickListener
{

	TimeListDeleteListener(TimeListView$$ViewBinder timelistviewbinder, TimeListView timelistview)
	{
		binder = timelistviewbinder;
		view = timelistview;
	}

	public final void doClick(View view1)
	{
		view.deleteSelectedTimes();
	}

	final TimeListView$$ViewBinder binder;
	final TimeListView view;
}
