/*
 * Opens the group chat for a tapped row after storing the chosen group's name, id, owner JID and
 * nickname on the shared application object through its setters.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.chat.activity.GroupChatActivity;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	GroupItemClickListener(ChatAddGroup chatAddGroup) {
		group = chatAddGroup;
	}

	final ChatAddGroup group;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// One is subtracted because the list reports one row ahead of the data, so position 1 maps
		// to data index 0.
		CKRgroups entry = (CKRgroups) group.adapter.getData().get(position - 1);
		group.application.setServerAddress(entry.getGroupName());
		group.application.setToken(entry.getGroupId());
		group.application.setUserPassword(entry.getOwnerJid());
		group.application.setDeviceMac(entry.getNickname());
		Intent intent = new Intent(group, GroupChatActivity.class);
		group.startActivity(intent);
	}
}
