/*
 * Background job that pages older chat records from the database into the device chat screen. It
 * asks for records past the number already shown and prepends those not yet in the list. It then
 * marks the friend's records as sent and posts message 8213 with the page size to the activity
 * handler. An empty page sets scrollable to false so no further loads are attempted.
 * cmdFetchRunning is cleared in finally, so the flag resets on every exit path, including the
 * blank-id return and exceptions.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

final class LoadHistoryTask implements Runnable {
    final ChatDeviceActivity activity;

    LoadHistoryTask(ChatDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (!(TextUtil.isNotBlank(this.activity.myId) && TextUtil.isNotBlank(this.activity.friendId))) {
                return;
            }

            // The offset is the adapter's current count: with 20 rows shown, the query continues
            // after those 20.
            List<ChatMsgEntity> messages = ChatDatabaseHelper.loadChatRecords(this.activity.database, this.activity.myId,
                    this.activity.friendId, this.activity.chatAdapter.getCount());
            if (messages.size() > 0) {
                // prepend older records, oldest ending up first
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatMsgEntity msgEntity = messages.get(i);
                    if (!this.activity.messages.contains(msgEntity)) {
                        this.activity.messages.add(0, msgEntity);
                    }
                }
                ChatDatabaseHelper.markFriendSended(this.activity.database, this.activity.myId, this.activity.friendId);
                // The count sent is the full page size, including records skipped because the list
                // already held them.
                this.activity.handler.obtainMessage(8213, Integer.valueOf(messages.size())).sendToTarget();
            } else {
                this.activity.scrollable = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            this.activity.cmdFetchRunning = false;
        }
    }
}
