/*
 * Code 3 hands the record list in obj to reloadMessages and code 4 dismisses the progress dialog,
 * the same codes ChatForServiceHistoryThread sends, 3 with records and then 4.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import java.util.List;

final class ChatForServiceResultHandler extends Handler
{
  final ChatForServiceActivity activity;

  ChatForServiceResultHandler(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 3:
      List records = (List)message.obj;
      this.activity.reloadMessages(records);
      return;
    case 4:
    }
    ProgressDialogUtil.dismissProgress();
  }
}
