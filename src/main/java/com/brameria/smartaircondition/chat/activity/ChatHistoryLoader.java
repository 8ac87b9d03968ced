/*
 * Pages older chat records from the local database into ChatActivity on a worker thread. It reads
 * the activity's ids, database and adapter count directly, hands the list change to mainHandler,
 * and calls the ChatActivity static helpers to record the outcome.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

/**
 * Runs on a worker thread. It loads older records and prepends them to the activity's message list
 * on the main thread, then posts message 3 with the count.
 */
final class ChatHistoryLoader implements Runnable {
    final ChatActivity activity;

    ChatHistoryLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If either id is blank nothing loads, but the finally block still clears the loading
            // state; exceptions are printed and swallowed.
            if (TextUtil.isNotBlank(activity.myUserId) && TextUtil.isNotBlank(activity.friendAccount)) {
                // 加载历史聊天记录
                final List<ChatMsgEntity> msgList = ChatDatabaseHelper.loadChatRecords(activity.database2, activity.myUserId, activity.friendAccount, activity.messageAdapter.getCount());

                // 插入聊天列表头部
                if (msgList.size() > 0) {
                    activity.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Walking backwards while inserting at index 0 keeps the loaded order:
                            // records a, b, c end up as a, b, c ahead of the existing messages.
                            // Entries already present by equals are skipped.
                            for (int i = msgList.size() - 1; i >= 0; i--) {
                                ChatMsgEntity value = msgList.get(i);
                                if (!activity.messages.contains(value)) {
                                    activity.messages.add(0, value);
                                }
                            }
                        }
                    });

                    ChatDatabaseHelper.markFriendSended(activity.database2, activity.myUserId, activity.friendAccount);

                    // 刷新聊天记录
                    activity.mainHandler.obtainMessage(3, msgList.size()).sendToTarget();
                } else {
                    ChatActivity.markHistoryLoaded(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ChatActivity.finishHistoryLoading(activity);
        }
    }

}
