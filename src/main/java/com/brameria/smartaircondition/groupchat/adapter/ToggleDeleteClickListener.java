/*
 * Click handler for the minus cell: it asks the grid to redraw and flips the adapter's deleteMode,
 * which getView reads to show or hide member delete icons.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.view.View;

final class ToggleDeleteClickListener implements View.OnClickListener {
	
	final GroupPersonsAdapter adapter;
	
	ToggleDeleteClickListener(GroupPersonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		this.adapter.notifyDataSetChanged();
		this.adapter.deleteMode = !this.adapter.deleteMode;
	}
}
