/*
 * Runs on the handler thread and reloads the screen through the owning task's activity, in this
 * order: chat history, device info, linked devices, then location.
 */
package com.brameria.smartaircondition.chat.activity;

final class RefreshRunnable implements Runnable {
    final DelayedRefreshRunnable task;

    RefreshRunnable(DelayedRefreshRunnable owner) {
        task = owner;
    }

    @Override
    public void run() {
        task.activity.refresh();
        task.activity.loadDeviceInfo();
        task.activity.loadUniteDevices();
        task.activity.requestLocation();
    }
}
