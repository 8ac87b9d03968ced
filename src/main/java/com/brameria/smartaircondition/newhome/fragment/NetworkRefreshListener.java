/*
 * Handles a pull refresh for a HomeListFragment. With no network it stops the spinner and shows a
 * toast; otherwise it calls RequestHelper.connectAndStartService and leaves the spinner running
 * until stopRefresh is called.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.eldario.common.util.NetUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class NetworkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeListFragment fragment;

    NetworkRefreshListener(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public final void onRefresh() {
        if (!NetUtil.isNetworkAvailable(fragment.activity.application)) {
            fragment.stopRefresh();
            fragment.activity.showToast(R.string.network_is_not_available);
            return;
        } else {
            RequestHelper.connectAndStartService();
            return;
        }
    }
}
