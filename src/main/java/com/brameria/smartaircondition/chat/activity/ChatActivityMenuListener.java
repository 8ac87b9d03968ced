/*
 * Acts on the chosen item of a message menu in ChatActivity for one message: item 0 copies its
 * text, item 1 deletes that message's record, and item 2 deletes the whole conversation between
 * myUserId and friendAccount. The list and adapter change only after the database reports success,
 * so a failed delete leaves the screen matching the stored records.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class ChatActivityMenuListener
  implements DialogInterface.OnClickListener
{
  final ChatActivity chatActivity;
  final ChatMsgEntity msgEntity;
  final List msgList;

  ChatActivityMenuListener(ChatActivity chatActivity, ChatMsgEntity msgEntity, List msgList)
  {
    this.chatActivity = chatActivity;
    this.msgEntity = msgEntity;
    this.msgList = msgList;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    boolean deleted = false;
    if (which == 0)
    {
      ClipboardManager clipboardManager = (ClipboardManager)this.chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
      String text = this.msgEntity.getText();
      // A null text is copied as an empty string rather than passed on.
      String clipText = "";
      if (text != null)
        clipText = this.msgEntity.getText();
      clipboardManager.setText(clipText);
      return;
    }
    if (which == 1)
    {
      int msgId = this.msgEntity.getMsgId();
      ChatDatabaseHelper dbHelper = this.chatActivity.dbHelper2;
      deleted = ChatDatabaseHelper.deleteChatRecord(this.chatActivity.database2, msgId);
      // On failure this branch falls to the which == 2 test, which is false for item 1, so nothing
      // else happens.
      if (deleted)
      {
        this.msgList.remove(this.msgEntity);
        this.chatActivity.messageAdapter.notifyDataSetChanged();
        return;
      }
    }
    if (which == 2)
    {
      ChatDatabaseHelper dbHelper = this.chatActivity.dbHelper2;
      deleted = ChatDatabaseHelper.deleteChatRecords(this.chatActivity.database2, this.chatActivity.myUserId, this.chatActivity.friendAccount);
      if (deleted)
      {
        this.msgList.clear();
        this.chatActivity.messageAdapter.notifyDataSetChanged();
      }
    }
  }
}
