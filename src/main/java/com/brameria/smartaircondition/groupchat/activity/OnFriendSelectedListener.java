/*
 * Opens FriendDetailActivity for the chosen member. It passes as "friendId" the part of the given
 * string before the first "@".
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.Intent;

import com.brameria.smartaircondition.chat.activity.FriendDetailActivity;
import com.brameria.smartaircondition.groupchat.adapter.StringCallback;

final class OnFriendSelectedListener
	implements StringCallback
{
  final GroupChatSettingActivity activity;

  OnFriendSelectedListener(GroupChatSettingActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public final void onResult(String paramString)
  {
    // For "alice@d" it passes "alice". A null string, or one with no "@", is passed unchanged.
    String str = null;
    if (paramString != null)
    {
      boolean bl = paramString.contains("@");
      str = null;
      if (bl)
        str = paramString.split("@")[0];
    }
    if (str == null)
      str = paramString;
    Intent localIntent = new Intent(this.activity, FriendDetailActivity.class);
    localIntent.putExtra("friendId", str);
    this.activity.startActivity(localIntent);
  }
}
