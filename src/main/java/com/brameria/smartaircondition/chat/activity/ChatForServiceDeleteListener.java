/*
 * Acts on a two-item menu for one message in ChatForServiceActivity: item 0 deletes that message's
 * record, and item 1 deletes every record between myOpenFireId and friendFid. In each case the
 * shown list is changed and the adapter refreshed only when the database call reports success.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class ChatForServiceDeleteListener
  implements DialogInterface.OnClickListener
{
  final ChatForServiceActivity activity;
  final ChatMsgEntity msgEntity;
  final List msgList;

  ChatForServiceDeleteListener(ChatForServiceActivity activity, ChatMsgEntity msgEntity, List msgList)
  {
    this.activity = activity;
    this.msgEntity = msgEntity;
    this.msgList = msgList;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    boolean deleted = false;
    // Item 0 here is delete, not copy as in ChatForServiceMenuListener, so this listener must go
    // with a menu that has no copy entry.
    if (which == 0)
    {
      int msgId = this.msgEntity.getMsgId();
      ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
      deleted = ChatDatabaseHelper.deleteChatRecord(this.activity.database3, msgId);
      if (deleted)
      {
        this.msgList.remove(this.msgEntity);
        this.activity.messageAdapter.notifyDataSetChanged();
      }
    }
    else if (which == 1)
    {
      ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
      deleted = ChatDatabaseHelper.deleteChatRecords(this.activity.database3, this.activity.myOpenFireId, this.activity.friendFid);
      if (deleted)
      {
        this.msgList.clear();
        this.activity.messageAdapter.notifyDataSetChanged();
      }
    }
  }
}
