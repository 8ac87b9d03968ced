/*
 * Runs when a group is picked. It turns off the member adapter's delete mode, refreshes the
 * adapter, and quits the room named at that index.
 */
package com.brameria.smartaircondition.groupchat.activity;

import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.groupchat.adapter.IndexCallback;
import cn.eldario.common.util.TextUtil;

final class OnGroupSelectedListener
	implements IndexCallback
{
  final GroupChatSettingActivity activity;

  OnGroupSelectedListener(GroupChatSettingActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public final void onSelected(int paramInt)
  {
    this.activity.memberAdapter.setDeleteMode(false);
    this.activity.memberAdapter.notifyDataSetChanged();
    String str1 = ((CKRgroups)this.activity.groups.get(paramInt)).getRoomName();
    // The quit type stays "1" when the room name is blank or has no "@". For example, the room
    // "bob@x" with current user "bob" gives "2".
    String quittype = "1";

    boolean bl = TextUtil.isBlank(str1);
    String str2 = null;
    if (!bl)
      if (str1.contains("@"))
      {
        String[] arrstring = str1.split("@");
        str2 = arrstring[0];
      }
    // the owner of the room quits with type "2"
    if ((str2 != null) && (str2.equals(this.activity.application.getUserName())))
      quittype = "2";
    this.activity.quitGroup(str1, quittype);
  }
}
