/*
 * Recomputes on every scroll whether the list is at its top and enables or disables the enclosing
 * refresh layout to match.
 */
package com.brameria.smartaircondition.newhome.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

/**
 * Lets a list inside a SwipeRefreshLayout scroll up freely: the pull-to-refresh gesture is only
 * enabled while the list shows its very top.
 */
public class RefreshScrollListener implements AbsListView.OnScrollListener {
    private final SwipeRefreshLayout refreshLayout;

    public RefreshScrollListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * State changes are ignored; all the work happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // An empty list has no child and counts as at the top; with row 0 shown but its top at -10
        // and no padding, the list is not at the top and refresh stays off.
        boolean atTop = first == null || (firstVisibleItem == 0 && first.getTop() >= view.getPaddingTop());
        refreshLayout.setEnabled(atTop);
    }
}
