/*
 * Applies results from packet listeners and workers to GroupChatSettingActivity on this handler's
 * thread, switching on message codes. Code 333 sets loaded drawables on image views. Codes 1000
 * and 1001 handle the group member lookup, 1003 and 1004 member removal or leaving, 1006 and 1008
 * renames, and 1009 redraws the nickname toggle. The 1001 branch replaces the activity's group
 * list and adapter data, then posts GroupNameUpdater, which reads that same list.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.eldario.xmpp.bean.CKRgroups;
import cn.eldario.xmpp.bean.GroupIQ;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupSettingHandler extends Handler
{
	final GroupChatSettingActivity	activity;

	GroupSettingHandler(GroupChatSettingActivity paramGroupChatSettingActivity)
	{
		this.activity = paramGroupChatSettingActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 333:
			// obj is a map from ImageView to Drawable, and each key gets its own value.
			Map map = (Map) paramMessage.obj;
			Set<ImageView> ivs = map.keySet();
			Iterator<ImageView> iterator = ivs.iterator();
			while (iterator.hasNext())
			{
				ImageView imageView = (ImageView) iterator.next();
				imageView.setImageDrawable((Drawable) map.get(imageView));
			}
			break;
		case 1000: // 通过ID查询群组返回异常
			ProgressDialogUtil.dismissProgress();
			ToastHelper.showCenteredToast(this.activity.application, "获取群组成员失败");
			break;
		case 1001: // 通过ID查询群组返回正常
		{
			// The old list is emptied before its reference is replaced by the list from the reply.
			this.activity.groups.clear();
			ProgressDialogUtil.dismissProgress();

			GroupIQ groupIQ = (GroupIQ) paramMessage.obj;
			this.activity.groups = groupIQ.getGroups();
			this.activity.memberAdapter.setDeleteMode(false);
			this.activity.memberAdapter.setConnection(this.activity.connection);
			this.activity.memberAdapter.setHandler(this.activity.handler8);
			this.activity.memberAdapter.setGroupType(activity.groupNickname);
			this.activity.memberAdapter.setGroups(this.activity.groups);
			this.activity.memberAdapter.notifyDataSetChanged();
			// The room names of all groups, in list order, are stored on the application as the
			// device list.
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < this.activity.groups.size(); i++)
				list.add(((CKRgroups) this.activity.groups.get(i)).getRoomName());
			activity.application.setDeviceList(list);
			// Posted rather than called, so the name update runs after this message has been
			// handled.
			post(new GroupNameUpdater(this));
			break;
		}
		case 1003: // 退出群及删除群组成员返回正常
		{
			String nickname = (String) paramMessage.obj;
			// obj is the string from the removal request. "1" means a member was deleted. "2"
			// means the user left, which closes any open chat window, deletes the local group chat
			// records and finishes this screen.
			if ("1".equals(nickname))
				ToastHelper.showCenteredToast(this.activity.application, "删除群组成员成功");
			else if ("2".equals(nickname))
			{
				// 判断聊天窗口是否打开，如果打开就先关闭
				if (GroupChatActivity.getInstance() != null)
					GroupChatActivity.getInstance().finish();
				// 显示退出群成功
				ToastHelper.showCenteredToast(this.activity.application, "退出群成功");
				// 从数据库里删除聊天记录
				Boolean boolean1 = ChatDatabaseHelper.deleteGroupChatRecords(this.activity.database, activity.application
						.getUserName(), this.activity.userId);
				// The delete result is stored as the logged-in flag, and only a true result also
				// sets the online flag.
				activity.application.setLoggedIn(boolean1);
				if (boolean1)
					activity.application.setOnline(Boolean.valueOf(true));
				this.activity.finish();
			}
			break;
		}
		case 1004: // 退出群及删除群组成员返回异常
		{
			// A null obj counts as 0, so a failure sent without a code, as RemoveMemberListener
			// sends it, falls through to the removal-failure toast. Codes 1006 and 1008 mark
			// failed renames.
			int nickname = paramMessage.obj == null ? 0 : (Integer) paramMessage.obj;
			if (1006 == nickname)
				ToastHelper.showCenteredToast(this.activity.application, "修改群名称失败");
			else if (1008 == nickname)
				ToastHelper.showCenteredToast(this.activity.application, "修改昵称失败");
			else
			{
				ProgressDialogUtil.dismissProgress();
				ToastHelper.showCenteredToast(this.activity.application, "删除群组成员失败");
			}
			break;
		}
		case 1006: // 修改群名称成功
		{
			String oldName = (String) paramMessage.obj;
			// The stored value is obj, then "_and_", then groupNickname; for example "Home" and
			// "x" give "Home_and_x".
			this.activity.application.setUserPassword(oldName + "_and_" + activity.groupNickname);
			this.activity.nameText.setText(oldName);
			break;
		}
		case 1008:// 修改昵称成功
		{
			String nickname = (String) paramMessage.obj;
			this.activity.myNameText.setText(nickname);
			post(new ConnectionStarter(this));
			break;
		}
		case 1009: // 显示或隐藏昵称
			if (this.activity.showNickname)
				this.activity.nicknameCheckbox.setImageResource(R.drawable.liaotianshezhi_lv);
			else
				this.activity.nicknameCheckbox.setImageResource(R.drawable.liaotianshezhi_bai);
			// The adapter receives the same showNickname flag that chose the checkbox image, then
			// redraws its rows.
			this.activity.memberAdapter.setShowSimpleNames(this.activity.showNickname);
			this.activity.memberAdapter.notifyDataSetChanged();
		default:
		}

		super.handleMessage(paramMessage);
	}
}
