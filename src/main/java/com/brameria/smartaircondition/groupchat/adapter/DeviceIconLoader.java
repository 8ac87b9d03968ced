/*
 * Picks a device-type icon for one group entry and puts it on the given ImageView. It strips
 * "ckrlvau_" and any "@..." part from the room name and looks up that id as a friend of the
 * current user. The type comes from the friend's devType, else the adapter's groupType when not
 * blank, else "插座". The drawable is also stored as the adapter's defaultAvatar.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.eldario.common.util.BitmapHelper;
import cn.eldario.common.util.TextUtil;
import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

final class DeviceIconLoader implements Runnable {
	final GroupPersonsAdapter adapter;
	final CKRgroups group;
	final ImageView imageView;

	DeviceIconLoader(GroupPersonsAdapter adapter2, CKRgroups group2, ImageView imageView2) {
		adapter = adapter2;
		group = group2;
		imageView = imageView2;
	}

	@Override
	public final void run() {
		FriendInfo friend = null;
		// E.g. "ckrlvau_a1@d" becomes jid "a1".
		String roomName = this.group.getRoomName().replace("ckrlvau_", "");
		// 默认为插座
		String deviceType = "插座";
		String jid = roomName;
		if (jid.contains("@")) {
			jid = jid.split("@")[0];
		}
		ChatDatabaseHelper db = ChatDatabaseHelper.getInstance(adapter.context);
		final SQLiteDatabase database = db.getWritableDatabase();
		friend = ChatDatabaseHelper.loadFriendByIds(database, jid,adapter.app.getUserName());
		if(!TextUtil.isBlank(adapter.groupType)) {
			deviceType = adapter.groupType;
		}
		if (friend != null && friend.getDevType() != null) {
			deviceType = friend.getDevType();
		}
		int deviceIcon = R.drawable.mydevice_chazuo_n;
		// First match wins: "空调" and "台灯" must match exactly, the rest by substring; an unmatched
		// type keeps the socket icon set just above.
		if ("空调".equals(deviceType)) {
			// 空调
			deviceIcon = R.drawable.mydevice_kongtiao_n;
		} else if ("台灯".equals(deviceType)) {
			// 台灯
			deviceIcon = R.drawable.mydevice_dengpao_n;
		} else if (deviceType.contains("手机充电器")) {
			// 手机充电器
			deviceIcon = R.drawable.mydevice_chongdianqi_n;
		} else if (deviceType.contains("普通电风扇")) {
			// 普通电风扇
			deviceIcon = R.drawable.mydevice_dianfengshan_n;
		} else if (deviceType.contains("电视")) {
			// 普通电视
			deviceIcon = R.drawable.mydevice_dianshiji_n;
		} else if (deviceType.contains("普通洗衣机")) {
			// 普通洗衣机
			deviceIcon = R.drawable.mydevice_xiyiji_n;
		} else if (deviceType.contains("遥控电风扇")) {
			// 遥控电风扇
			deviceIcon = R.drawable.mydevice_yaokongfengshan_n;
		} else if (deviceType.contains("电视机顶盒")) {
			// 机顶盒
			deviceIcon = R.drawable.mydevice_dianshihezi_n;
		} else if (deviceType.contains("遥控音箱")) {
			// 遥控音箱
			deviceIcon = R.drawable.mydevice_yaokongyinxiang_n;
		} else if (deviceType.contains("DVD播放器")) {
			// DVD播放器
			deviceIcon = R.drawable.mydevice_bofangqi_n;
		} else if (deviceType.contains("空气净化器")) {
			// 空气净化器
			deviceIcon = R.drawable.mydevice_kongqijinghua_n;
		} else if (deviceType.contains("玩具")) {
			// 玩具
			deviceIcon = R.drawable.mydevice_wanju_n;
		} else if (deviceType.contains("热水器")) {
			// 热水器
			deviceIcon = R.drawable.mydevice_reshuiqi_n;
		} else if (deviceType.contains("饮水机")) {
			// 饮水机
			deviceIcon = R.drawable.mydevice_yinshuiji_n;
		} else if (deviceType.contains("冰箱")) {
			// 电冰箱
			deviceIcon = R.drawable.mydevice_dianbingxiang_n;
		} else if (deviceType.contains("插座")) {
			// 插座
			deviceIcon = R.drawable.mydevice_chazuo_n;
		}
		// Decoded on each run; defaultAvatar is shared by the adapter, so it holds whichever icon
		// was loaded last.
		Bitmap avatar = BitmapFactory.decodeResource(adapter.context.getResources(), deviceIcon);
		adapter.defaultAvatar = BitmapHelper.getInstance().toDrawable(avatar);
		imageView.setImageDrawable(adapter.defaultAvatar);
	}
}
