/*
 * Observable source that loads a batch of stored chat records for this device, passing the
 * adapter's current item count to the query. It prepends records not already held to the adapter's
 * in-memory list and emits the batch size, then completes.
 */
package com.brameria.smartaircondition.chat.activity;

import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class MessageLoader implements Observable.OnSubscribe {
    final ChatDeviceNewActivity activity;

    MessageLoader(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    /**
     * 从数据库加载聊天记录
     */
    @Override
    public void call(Object o) {
        Subscriber<Integer> subscriber = (Subscriber) o;
        ChatDatabaseHelper helper = ChatDatabaseHelper.getInstance(activity.getApplicationContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ChatMsgEntity> msgLst = ChatDatabaseHelper.loadChatRecords(db, AppPreferences.getCurrentAccount(), activity.deviceId, activity.chatAdapter.getItemCount());
        int index = 0;
        if (msgLst.size() > 0) {
            index = msgLst.size();
            ChatMsgEntity msg;
            // Walking from the last record to the first while inserting each at index 0 keeps the
            // batch in its original order at the head of the list. Records already present, as
            // judged by equals, are skipped.
            for (int i = (index) - 1; i >= 0; i--) {
                msg = msgLst.get(i);
                if (!activity.chatAdapter.getMessages().contains(msg)) {
                    //记录进内存
                    activity.chatAdapter.getMessages().add(0, msg);
                }
            }
            // markFriendSended runs only when at least one record came back.
            ChatDatabaseHelper.markFriendSended(db, AppPreferences.getCurrentAccount(), activity.deviceId);
        } else {
            // An empty batch tells the activity there is nothing more to load, and 0 is emitted.
            activity.onNoMoreMessages();
            index = 0;
        }
        // The emitted count is the full batch size, including any records skipped as duplicates.
        subscriber.onNext(index);
        subscriber.onCompleted();
    }
}
