/*
 * Builds the selection screen's friend list on a background thread and hands it back through
 * handler7 with message 1. It reads the user's friends from the local database with the activity's
 * filter and drops the two listed ids and entries without a nickname. Friends already in the
 * group, or equal to the group id, are pre-checked.
 */
package com.brameria.smartaircondition.groupchat.activity;

import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import cn.eldario.common.DeviceConfig;

final class FriendListLoader implements Runnable {
	final FriendsListActivity activity;

	FriendListLoader(FriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final List<FriendInfo> friendList = new ArrayList<FriendInfo>();
		this.activity.friends = ChatDatabaseHelper.loadFriendList(this.activity.database, this.activity.application
				.getUserName(), this.activity.filter);
		// With a null or empty result nothing is posted, so handler7 never hears back.
		if (this.activity.friends != null && this.activity.friends.size() != 0) {
			for (int i = 0; i < this.activity.friends.size(); ++i) {
				final FriendInfo info = this.activity.friends.get(i);
				if (!"customerservice_lv".equals(info.friendId) && !"kundianqi".equals(info.friendId)
						&& !"".equals(info.nickname) && info.nickname != null) {
					Boolean flag = false;
					String member;
					if (this.activity.memberIds != null) {
						for (int j = 0; j < this.activity.memberIds.size(); ++j) {
							member = this.activity.memberIds.get(j);
							// Each member id is normalised before comparing, e.g. "abc@host"
							// becomes "abc", and encodedText followed by "_" is removed.
							if (member.contains("@")) {
								member = member.split("@")[0];
							}
							if (member.contains(DeviceConfig.encodedText)) {
								member = member.replace(DeviceConfig.encodedText + "_", "");
							}
							if (info.friendId.equals(member)) {
								flag = true;
							}
						}
					}
					if (this.activity.groupId.equals(info.friendId)) {
						flag = true;
					}
					if (flag) {
						info.setIsChecked(true);
					}
					// Mood "1101" entries go to the end and others to the front, so the others
					// appear in reverse load order ahead of them.
					if ("1101".equals(info.mood)) {
						friendList.add(friendList.size(), info);
					} else {
						friendList.add(0, info);
					}
				}
			}
			this.activity.friends = null;
			this.activity.friends = friendList;
			this.activity.handler7.obtainMessage(1).sendToTarget();
		}
	}
}
