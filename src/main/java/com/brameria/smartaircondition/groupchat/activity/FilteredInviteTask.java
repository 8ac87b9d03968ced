/*
 * FriendsListHandler posts this task for message 2002 when the activity type is "1". First it
 * applies CommonUtil.addPrefix to the id of each selected friend whose mood is "1101" and whose
 * bigType equals the activity's filter. Then it calls createRoom for each selected friend whose id
 * contains DeviceConfig.encodedText, passing the nickname, "30" and the message.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.CommonUtil;

import com.brameria.smartaircondition.bean.FriendInfo;

import java.util.List;

final class FilteredInviteTask
	implements Runnable
{
  final String message;
  final FriendsListHandler handler;

  FilteredInviteTask(FriendsListHandler paramFriendsListHandler, String paramString)
  {
    this.handler = paramFriendsListHandler;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    List selectedFriends = handler.activity.selectedFriends;
        for (int i = 0; i < selectedFriends.size(); i++) {
            // The ids are rewritten in place on the shared FriendInfo objects, so the second loop
            // sees the prefixed values.
            if ("1101".equals(((FriendInfo) handler.activity.selectedFriends.get(i)).mood)
                    && handler.activity.filter.equals(((FriendInfo) selectedFriends.get(i)).bigType))
                ((FriendInfo) selectedFriends.get(i)).friendId = CommonUtil
                        .addPrefix(((FriendInfo) selectedFriends.get(i)).friendId);
        }
        // A friend whose id does not contain DeviceConfig.encodedText gets no createRoom call.
        for (int i = 0; i < selectedFriends.size(); i++) {
            if (((FriendInfo) selectedFriends.get(i)).getFriendId().contains(DeviceConfig.encodedText)) {
                this.handler.activity.createRoom(((FriendInfo) selectedFriends.get(i)).getFriendId(),
                        ((FriendInfo) selectedFriends.get(i)).getNickname(), "30", message);
            }
        }
  }
}
