/*
 * Appends each posted ChatMsgEntity to the activity's shared messages list, refreshes the adapter
 * and jumps the list view to its last row, all on the handler's thread. Codes 0, 1 and 2 all
 * append, only code 0 also posts a ScrollToBottomRunnable for an animated scroll, and other codes
 * are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.AppLog;

final class ChatMessageHandler extends Handler
{
    final GroupChatActivity activity;

    ChatMessageHandler(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The cast runs before the switch, so every message sent here, even with an ignored code,
        // must carry a ChatMsgEntity or null in obj.
        ChatMsgEntity entity = (ChatMsgEntity) msg.obj;
        switch (msg.what)
        {
        case 0:
            activity.messages.add(entity);
            activity.messageAdapter.notifyDataSetChanged(); // 通知ListView，数据已发生改变
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
            // View.post queues the scroll to run after the pending layout pass, and the logged
            // boolean reports whether it was queued.
            boolean posted = activity.messageListView.post(new ScrollToBottomRunnable(this));
            AppLog.info("post already : " + posted);
            break;
        case 1:
            activity.messages.add(entity);
            activity.messageAdapter.notifyDataSetChanged(); // 通知ListView，数据已发生改变
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
            break;
        case 2:
            activity.messages.add(entity);
            activity.messageAdapter.notifyDataSetChanged(); // 通知ListView，数据已发生改变
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
            break;
        default:
            break;
        }
    }
}
