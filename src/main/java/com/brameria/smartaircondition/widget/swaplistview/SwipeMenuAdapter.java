/*
 * Wraps an adapter. Counts, items, ids, enabled state and observers all pass to the wrapped
 * adapter, while getView puts each row view inside a SwipeMenuLayout. A new row gets a fresh
 * SwipeMenu filled by the list's menu creator. A recycled row keeps its menu and only swaps its
 * content.
 */
package com.brameria.smartaircondition.widget.swaplistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Puts each row of the wrapped adapter into a SwipeMenuLayout with the menu the list's creator
 * builds; the wrapped adapter's data changes reach the list unchanged.
 */
final class SwipeMenuAdapter extends BaseAdapter implements WrapperListAdapter {

	private final SwipeMenuListView listView;
	private final ListAdapter adapter;

	SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered directly on the wrapped adapter, so its notifyDataSetChanged
		// reaches the list without going through this class.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout row;
		if (convertView instanceof SwipeMenuLayout) {
			row = (SwipeMenuLayout) convertView;
			// The old content view is offered to the wrapped adapter for reuse.
			row.setContentView(adapter.getView(position, row.getContentView(), parent));
			// A recycled row may have been left open, so its menu is closed before it shows
			// another item.
			row.closeMenu();
		} else {
			SwipeMenu menu = new SwipeMenu(listView.getContext());
			// Without a creator, the menu stays empty.
			if (listView.getMenuCreator() != null) {
				listView.getMenuCreator().onCreateMenu(menu);
			}
			row = new SwipeMenuLayout(listView, adapter.getView(position, null, parent), menu);
		}
		// Set on both paths, because recycled rows come back at new positions.
		row.setPosition(position);
		return row;
	}
}
