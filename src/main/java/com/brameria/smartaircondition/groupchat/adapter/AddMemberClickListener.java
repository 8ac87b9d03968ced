/*
 * Click handler for the add cell of GroupPersonsAdapter: it calls the adapter's
 * addListener.onComplete, and does nothing while no listener is set.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.view.View;

final class AddMemberClickListener implements View.OnClickListener {
	
	final GroupPersonsAdapter adapter;
	
	AddMemberClickListener(GroupPersonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.adapter.addListener != null) this.adapter.addListener.onComplete();
	}
}
