/*
 * Click handler for a member's delete icon that reports the row position it was built with to the
 * adapter's deleteListener, if one is set.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.view.View;

final class DeleteMemberClickListener implements View.OnClickListener {
	
	final GroupPersonsAdapter adapter;
	
	final int position;
	
	DeleteMemberClickListener(GroupPersonsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.adapter.deleteListener != null) this.adapter.deleteListener.onSelected(position);
	}
}
