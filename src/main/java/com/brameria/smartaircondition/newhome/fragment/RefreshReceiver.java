/*
 * Broadcast receiver that stops the HomeListFragment's refresh spinner on any broadcast it gets,
 * whatever the intent holds.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final HomeListFragment fragment;

    RefreshReceiver(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.stopRefresh();
    }
}
