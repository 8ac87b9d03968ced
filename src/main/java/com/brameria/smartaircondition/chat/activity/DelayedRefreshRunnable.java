/*
 * Posts a RefreshRunnable to the activity's handler, so running this task from any thread moves
 * the reload onto the handler's thread.
 */
package com.brameria.smartaircondition.chat.activity;

final class DelayedRefreshRunnable implements Runnable {
    final ChatDeviceNewActivity activity;

    DelayedRefreshRunnable(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new RefreshRunnable(this));
    }
}
