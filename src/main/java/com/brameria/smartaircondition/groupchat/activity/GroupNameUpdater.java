/*
 * Runs on the handler after a member list arrives and shows, in myNameText, the description of the
 * group whose room name before '@' equals the logged-in user name.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.xmpp.bean.CKRgroups;

final class GroupNameUpdater implements Runnable
{
	final GroupSettingHandler	handler;

	GroupNameUpdater(GroupSettingHandler paramGroupSettingHandler)
	{
		this.handler = paramGroupSettingHandler;
	}

	@Override
	public final void run()
	{
		for (int i = 0; i < this.handler.activity.groups.size(); i++)
		{
			CKRgroups group = (CKRgroups) this.handler.activity.groups.get(i);
			// Groups with no room name or an empty description are skipped; if several groups
			// match, the last one in the list wins.
			if (group.getRoomName() != null
					&& this.handler.activity.application.getUserName().equals(group.getRoomName().split("@")[0])
					&& group.getDescription() != null && !"".equals(group.getDescription()))
				this.handler.activity.myNameText.setText(group.getDescription());
		}
	}
}
