/*
 * Feeds a freshly loaded list of timings into the owning TimeListView's adapter and asks it to
 * redraw, as the subscriber half paired with the list loader.
 */
package com.brameria.smartaircondition.chat.view;

import java.util.List;

import rx.functions.Action1;

final class ListUpdateAction implements Action1 {
    final TimeListView timeListView;

    ListUpdateAction(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final void call(Object obj) {
        List list = (List)obj;
        timeListView.adapter.setTimings(list);
        timeListView.adapter.notifyDataSetChanged();
    }
}
