/*
 * Swipe-refresh listener for the talk list that loads nothing itself; it posts a TalkRefreshTask
 * on msgListView, and that task ends the spinner 3000 ms later.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class TalkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeTalkFragment fragment;

    TalkRefreshListener(HomeTalkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.msgListView.postDelayed(new TalkRefreshTask(this), 3000L);
    }
}
