/*
 * FriendsListHandler posts this task when the activity type is "2". It works like the filtered
 * task but has no bigType check. Every selected friend with mood "1101" gets CommonUtil.addPrefix
 * applied to its id. Then each friend whose id contains DeviceConfig.encodedText gets a createRoom
 * call with the nickname, "30" and the message.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.CommonUtil;

import com.brameria.smartaircondition.bean.FriendInfo;

import java.util.List;

final class InviteAllMembersTask
	implements Runnable
{
  final String message;
  final FriendsListHandler handler;

  InviteAllMembersTask(FriendsListHandler paramFriendsListHandler, String paramString)
  {
    this.handler = paramFriendsListHandler;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    List selectedFriends = this.handler.activity.selectedFriends;
        // The ids are rewritten on the shared list, and the second loop reads them from that list.
        for (int i = 0; i < selectedFriends.size(); i++) {
            if ("1101".equals(((FriendInfo) this.handler.activity.selectedFriends.get(i)).mood)) {
                ((FriendInfo) selectedFriends.get(i)).friendId = CommonUtil
                        .addPrefix(((FriendInfo) selectedFriends.get(i)).friendId);
            }
        }
        for (int i = 0; i < selectedFriends.size(); i++) {
            if (((FriendInfo) selectedFriends.get(i)).getFriendId().contains(DeviceConfig.encodedText)) {
                this.handler.activity.createRoom(((FriendInfo) selectedFriends.get(i)).getFriendId(),
                        ((FriendInfo) selectedFriends.get(i)).getNickname(), "30", message);
            }
        }
  }
}
