package com.brameria.smartaircondition.chat.activity;

import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

/**
 * Loads chat history off the UI thread and posts the records as message 3.
 */
final class ChatForServiceHistoryThread extends Thread
{
  final ChatForServiceActivity activity;

  ChatForServiceHistoryThread(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      if ((TextUtil.isNotBlank(this.activity.myOpenFireId)) && (TextUtil.isNotBlank(this.activity.friendFid)))
      {
        ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
        // Passing the count of the shown list as the last argument ties what is loaded to the
        // number of messages already shown (the list, not the adapter: initData starts this
        // thread before initEvents makes the adapter).
        List<ChatMsgEntity> records = ChatDatabaseHelper.loadChatRecords(this.activity.database3, this.activity.myOpenFireId, this.activity.friendFid, this.activity.messages.size());
        ChatDatabaseHelper.markFriendSended(this.activity.database3, this.activity.myOpenFireId, this.activity.friendFid);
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
      // Message 4 is sent on success, failure and skip alike, so the progress dialog is always
      // dismissed.
      this.activity.uiHandler.sendEmptyMessage(4);
    }
  }
}
