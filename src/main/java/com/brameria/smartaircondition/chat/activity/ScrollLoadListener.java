/*
 * Loads more chat messages when the list comes to rest with its first item visible, unless a
 * refresh is already running.
 */
package com.brameria.smartaircondition.chat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final ChatDeviceNewActivity activity;

    ScrollLoadListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //静止没有滚动
                // The list must use a LinearLayoutManager, or this cast fails.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Position 0 means the top of the list is in view, and the isRefreshing check
                // keeps loads from overlapping. The dragging and settling cases are empty, so
                // falling through from idle does nothing more.
                if (manager.findFirstVisibleItemPosition() == 0) {
                    if (!activity.isRefreshing) { //未处于刷新状态
                        activity.refresh();
                    }
                }
            case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽,一般为用户正在用手指滚动
            case RecyclerView.SCROLL_STATE_SETTLING: //自动滚动
        }
    }
}
