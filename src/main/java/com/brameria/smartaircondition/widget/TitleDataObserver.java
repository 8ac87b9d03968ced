/*
 * Marks the CirlTitleView's data as changed, rereads the item count from its adapter, and
 * refreshes the visible items.
 */
package com.brameria.smartaircondition.widget;

import android.database.DataSetObserver;

/**
 * Rebinds the visible items of a CirlTitleView when its adapter's data changes; the change also
 * cancels the click of a touch in progress.
 */
final class TitleDataObserver extends DataSetObserver {
	final CirlTitleView view;

	TitleDataObserver(CirlTitleView view) {
		this.view = view;
	}

	@Override
	public final void onChanged() {
		// Set before the refresh, so the refresh runs with the flag already on.
		view.dataChanged = true;
		view.itemCount = view.adapter.getCount();
		view.refreshVisibleViews();
	}
}
