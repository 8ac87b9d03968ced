/*
 * Swipe-refresh listener for the power fragment that, on a pull, does nothing except call the
 * fragment's stopLoading.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class PowerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePowerFragment fragment;

    PowerRefreshListener(HomePowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.stopLoading();
    }
}
