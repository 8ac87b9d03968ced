/*
 * Watches wifi provisioning and fails the bind only when sending failed and no Bluetooth device
 * has been found, so a found device leaves the Bluetooth path in charge.
 */
package com.brameria.smartaircondition.bluetooth;

import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.task.IEsptouchResult;

import cn.eldario.common.util.AppLog;

/** wifi配网监听器*/
final class EsptouchCallback implements IEsptouchListener {
    final BoundActivity activity;

    EsptouchCallback(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {
    }

    @Override
    public void sendComplete(boolean isOk) {
        AppLog.infoWithTag(getClass(), "send Complete");
        if (activity.device == null && !isOk) {
            activity.onBindFailed();
        }
    }
};
