/*
 * Runnable that turns on the HomeListFragment's refresh spinner, so that call can be scheduled to
 * run later.
 */
package com.brameria.smartaircondition.newhome.fragment;

final class StartRefreshTask implements Runnable {
    final HomeListFragment fragment;

    StartRefreshTask(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public final void run() {
        fragment.mRefreshLayout.setRefreshing(true);
    }
}
