/*
 * Click handler for a member avatar in GroupPersonsAdapter: it passes that entry's full room name
 * to memberClickListener.onResult, and does nothing while no listener is set.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.view.View;

import cn.eldario.xmpp.bean.CKRgroups;

final class PersonClickListener implements View.OnClickListener {
	
	final GroupPersonsAdapter adapter;
	
	final CKRgroups group;
	
	final int position;
	
	PersonClickListener(GroupPersonsAdapter adapter, int position, CKRgroups group) {
		this.adapter = adapter;
		this.position = position;
		this.group = group;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.adapter.memberClickListener != null) this.adapter.memberClickListener.onResult(this.group.getRoomName());
	}
}
