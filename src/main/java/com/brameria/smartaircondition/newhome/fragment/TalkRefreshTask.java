/*
 * Delayed task that turns off the talk fragment's refresh spinner, reaching the fragment through
 * the listener that posted it.
 */
package com.brameria.smartaircondition.newhome.fragment;

final class TalkRefreshTask implements Runnable {
    final TalkRefreshListener listener;

    TalkRefreshTask(TalkRefreshListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.fragment.mRefreshLayout.setRefreshing(false);
    }
}
