/*
 * A debounced click listener that asks the time list view to save to a scene. It uses only the
 * view, never the binder.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeListSaveSceneListener extends DebouncingOnClickListener
{

	TimeListSaveSceneListener(TimeListView$$ViewBinder timelistviewbinder, TimeListView timelistview)
	{
		binder = timelistviewbinder;
		view = timelistview;
	}

	public final void doClick(View view1)
	{
		view.saveToSence();
	}

	final TimeListView$$ViewBinder binder;
	final TimeListView view;
}
