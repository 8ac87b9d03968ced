/*
 * Handles the outcome of the group query for ChatAddGroup. Message 1000 closes the progress dialog
 * and shows a failure toast. Message 1001 carries the GroupIQ result: groups with a null or empty
 * name are removed in place, each remaining group is saved to the local database under the
 * signed-in user, and the list then backs the adapter.
 */
package com.brameria.smartaircondition.friend.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.xmpp.bean.CKRgroups;
import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.List;

final class GroupHandler extends Handler {
	final ChatAddGroup group;

	GroupHandler(ChatAddGroup chatAddGroup) {
		super();
		group = chatAddGroup;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			ProgressDialogUtil.dismissProgress();
			ToastHelper.showCenteredToast(group.application, group.getString(R.string._request_group_failed));
			break;
		case 1001:
			GroupIQ quest = (GroupIQ) msg.obj;
			List<CKRgroups> groupsList = quest.getGroups();
			if (groupsList != null && groupsList.size() != 0) {
				int z = 0;
				// The size is checked on every pass because removals shrink the list. With names
				// ["A", "", "B"], index 1 is removed, z drops back to 0 and then rises to 1, so
				// "B" is checked at its new index.
				do {
					if (z >= groupsList.size()) {
						break;
					}
					if (groupsList.get(z).getGroupName() == null
							|| "".equals(groupsList.get(z).getGroupName())) {
						groupsList.remove(z);
						// stay on this index, the next group has moved into it
						z--;
					} else {
						ChatDatabaseHelper.saveGroupInfo2(group.database,
								groupsList.get(z).getGroupId(), groupsList
										.get(z).getGroupName(),
								group.application.getUserName(), groupsList.get(z)
										.getOwnerJid(), groupsList.get(z)
										.getNickname());
					}
					z++;
				} while (true);
			}
			group.adapter.setData(groupsList);
			group.groupList.setAdapter(group.adapter);
			break;
		}
		super.handleMessage(msg);
	}
}
