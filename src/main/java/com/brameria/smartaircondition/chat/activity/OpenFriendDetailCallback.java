/*
 * Opens FriendDetailActivity when a message avatar is clicked, passing the clicked id as friendId
 * and the activity's groupDeviceId as grouptype; blank ids are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.AvatarClickCallback;

final class OpenFriendDetailCallback implements AvatarClickCallback
{
    final GroupChatActivity activity;

    OpenFriendDetailCallback(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(String J_id, boolean showSelf)
    {
        if (TextUtil.isNotBlank(J_id))
        {
            Intent intent = new Intent(activity, FriendDetailActivity.class);
            intent.putExtra("friendId", J_id);
            intent.putExtra("grouptype", activity.groupDeviceId);
            activity.startActivity(intent);
        }
    }
}
