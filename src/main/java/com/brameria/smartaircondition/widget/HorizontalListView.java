/*
 * Every adapter view goes into one horizontal LinearLayout inside the scroll view, and views are
 * never recycled. The observer calls fillRow on every change or invalidation. setAdapter moves the
 * observer from the old adapter to the new one before refilling.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that scrolls sideways: the adapter's views side by side in one row, rebuilt whenever
 * the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	/**
	 * A single observer instance, so it can be unregistered from the previous adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The row's width wraps its children so it can grow wider than the view and scroll; its
		// height fills the view.
		addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Also runs for a null adapter, which empties the row.
		fillRow();
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/**
	 * Each call drops all views and asks the adapter for new ones with no convertView, so every
	 * data change rebuilds the whole row.
	 */
	private void fillRow() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}
}
