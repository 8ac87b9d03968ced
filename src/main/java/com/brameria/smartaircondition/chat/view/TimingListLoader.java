/*
 * Loads the group's timings from the chat database when subscribed and passes the result to the
 * subscriber, which ListUpdateAction can then push into the adapter.
 */
package com.brameria.smartaircondition.chat.view;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import rx.Observable;
import rx.Subscriber;

final class TimingListLoader implements Observable.OnSubscribe {
    final TimeListView timeListView;

    TimingListLoader(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber)obj;
        // Queries the writable database with the filter "all" and the view's groupCode, emitting
        // one list.
        subscriber.onNext(ChatDatabaseHelper.loadTimings(ChatDatabaseHelper.getInstance(timeListView.getContext()).getWritableDatabase(), "all", timeListView.groupCode));
    }
}
