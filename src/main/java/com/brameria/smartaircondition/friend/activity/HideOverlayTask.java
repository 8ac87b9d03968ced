/*
 * Delayed task that hides the friend screen's letter overlay by setting it to GONE, so it no
 * longer takes any layout space.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

final class HideOverlayTask implements Runnable {
    final ChatAddFriend friend;

    private HideOverlayTask(ChatAddFriend chatAddFriend) {
        friend = chatAddFriend;
    }

    HideOverlayTask(ChatAddFriend chatAddFriend, byte unused) {
        this(chatAddFriend);
    }

    @Override
    public final void run() {
        friend.overlayView.setVisibility(View.GONE);

    }
}
