package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import com.brameria.smartaircondition.newhome.view.HomeNavigationView;

final class ShowNavigationTask implements Runnable {
    final HomeListFragment fragment;

    ShowNavigationTask(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public final void run() {
        // The tab is shown even when the navigation view is null, and only the
        // dot is skipped.
        fragment.newFriendTab.setVisibility(View.VISIBLE);
        HomeNavigationView homeNavigationView = fragment.activity.getNavigationView();
        if (homeNavigationView != null) {
            homeNavigationView.showListDot();
        } else {
            return;
        }
    }
}
