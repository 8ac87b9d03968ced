/*
 * Acts on a three-item menu for one message in ChatForServiceActivity: item 0 copies the text to
 * the clipboard, item 1 deletes that message's record, and item 2 deletes every record between
 * myOpenFireId and friendFid. The list and adapter are touched only after the database reports
 * success.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class ChatForServiceMenuListener
  implements DialogInterface.OnClickListener
{
  final ChatForServiceActivity activity;
  final ChatMsgEntity msgEntity;
  final List msgList;

  ChatForServiceMenuListener(ChatForServiceActivity activity, ChatMsgEntity msgEntity, List msgList)
  {
    this.activity = activity;
    this.msgEntity = msgEntity;
    this.msgList = msgList;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    boolean deleted = false;
    if (which == 0)
    {
      ClipboardManager clipboardManager = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      String text = this.msgEntity.getText();
      // Null text becomes an empty string on the clipboard.
      String clipText = "";
      if (text != null)
        clipText = this.msgEntity.getText();
      clipboardManager.setText(clipText);
      return;
    }
    // Items are counted copy, delete, clear here but delete, clear in
    // ChatForServiceDeleteListener, so the menu labels must follow this order.
    if (which == 1)
    {
      int msgId = this.msgEntity.getMsgId();
      ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
      deleted = ChatDatabaseHelper.deleteChatRecord(this.activity.database3, msgId);
      if (deleted)
      {
        this.msgList.remove(this.msgEntity);
        this.activity.messageAdapter.notifyDataSetChanged();
        return;
      }
    }
    if (which == 2)
    {
      ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
      deleted = ChatDatabaseHelper.deleteChatRecords(this.activity.database3, this.activity.myOpenFireId, this.activity.friendFid);
      // A failed delete leaves the shown messages as they are.
      if (deleted)
      {
        this.msgList.clear();
        this.activity.messageAdapter.notifyDataSetChanged();
      }
    }
  }
}
