/*
 * Applies results from the history loader on the handler's thread: code 3 carries the loaded
 * message List that reloadMessages applies to the activity, and code 4 dismisses the progress
 * dialog. LoadHistoryRunnable sends 3 before 4, so messages appear before the dialog closes.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import java.util.List;

final class HistoryMessageHandler extends Handler
{
    final GroupChatActivity activity;

    HistoryMessageHandler(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 3:
            List list = (List) msg.obj;
            GroupChatActivity.reloadMessages(activity, list);
            break;
        case 4:
            ProgressDialogUtil.dismissProgress();
            break;
        default:
            break;
        }
    }
}
