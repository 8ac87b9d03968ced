/*
 * Send-button click handler built on Butter Knife's debouncing base class, which drops rapid
 * repeat clicks; each accepted click is forwarded to the activity's clickSend.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendInfoSendClickListener extends DebouncingOnClickListener {
    final FriendInfoActivity$$ViewBinder binder;
    final FriendInfoActivity activity;

    FriendInfoSendClickListener(FriendInfoActivity$$ViewBinder friendInfoActivity$$ViewBinder, FriendInfoActivity friendInfoActivity) {
        binder = friendInfoActivity$$ViewBinder;
        activity = friendInfoActivity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickSend();
    }
}
