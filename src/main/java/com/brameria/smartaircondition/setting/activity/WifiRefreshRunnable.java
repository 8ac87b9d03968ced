/*
 * Posted to the UI thread by SaveIconRunnable; it only triggers RequestHelper.vibrateShort with
 * the owning activity's application.
 */
package com.brameria.smartaircondition.setting.activity;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

class WifiRefreshRunnable implements Runnable {
    final SaveIconRunnable owner;

    WifiRefreshRunnable(SaveIconRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RequestHelper.vibrateShort(owner.activity.application);
    }
}
