/*
 * Loads the stored chat between myJid and friendJid on a background thread, marks those messages
 * read, and posts the list to uiHandler as code 3.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import java.util.List;

final class ChatForWxHistoryThread extends Thread
{
  final ChatForWxActivity activity;

  ChatForWxHistoryThread(ChatForWxActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      if ((TextUtil.isNotBlank(this.activity.myJid)) && (TextUtil.isNotBlank(this.activity.friendJid)))
      {
        List<ChatMsgEntity> records = this.activity.chatDbManager.loadMessages(this.activity.myJid, this.activity.friendJid);
        this.activity.chatDbManager.markMessagesRead(this.activity.myJid, this.activity.friendJid);
        Message message = this.activity.uiHandler.obtainMessage(3, records);
        this.activity.uiHandler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      // Code 4 is sent in every case, including blank ids and a failed load, since the finally
      // block runs after the return in catch.
      this.activity.uiHandler.sendEmptyMessage(4);
    }
  }
}
