/*
 * Loads the stored group messages for the current user and group from the database and hands them
 * to historyHandler with code 3; nothing is loaded when either id is blank.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import java.util.List;

final class LoadHistoryRunnable implements Runnable
{
    final GroupChatActivity activity;

    LoadHistoryRunnable(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            if (TextUtil.isNotBlank(activity.myOpenFireId) && TextUtil.isNotBlank(activity.chatPartnerId))
            {
                List<ChatMsgEntity> list = activity.dbHelper.loadGroupChatMessages(activity.database, activity.myOpenFireId, activity.chatPartnerId);
                Message message = activity.historyHandler.obtainMessage(3, list);
                activity.historyHandler.sendMessage(message);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Sent from finally, so code 4 reaches the handler after code 3 and closes the
            // progress dialog even when loading is skipped or throws.
            activity.historyHandler.sendEmptyMessage(4);

        }
    }
}
