/*
 * Receives how many messages one load added, redraws the chat list and scrolls to the last of
 * them. Completion or an error ends the refreshing state.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.AppLog;

import rx.Subscriber;

final class MessageCountSubscriber extends Subscriber {
    final ChatDeviceNewActivity activity;

    MessageCountSubscriber(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.stopRefreshing();
    }

    @Override
    public void onError(Throwable e) {
        activity.stopRefreshing();
    }

    @Override
    public void onNext(Object o) {
        Integer count = (Integer) o;
        activity.chatAdapter.notifyDataSetChanged();
        AppLog.infoWithTag(getClass(), "count : " + activity.chatAdapter.getItemCount());
        // Example: a count of 20 scrolls to position 19, the last of the messages prepended at the
        // top. A count of 0 or 1 leaves the scroll position unchanged.
        if (count> 1) {
            activity.recyclerView.scrollToPosition((count) - 1);
        }
    }
}
