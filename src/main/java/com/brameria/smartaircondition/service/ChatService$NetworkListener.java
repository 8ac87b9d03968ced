/*
 * Records the previously stored network state into the service's networkType, stores 1 when the
 * application context reports an available network and 2 otherwise, then posts that same number as
 * an empty message to the service's handler. All processing happens in onReceive, so a burst of
 * connectivity broadcasts produces one handler message each.
 */
package com.brameria.smartaircondition.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.NetUtil;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;

/**
 * 负责网络变化监听
 */
public class ChatService$NetworkListener extends BroadcastReceiver {

   final ChatService service;

    protected ChatService$NetworkListener(final ChatService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences ap = AppPreferences.getInstance();
        // Read before setNetState below, so networkType holds the state from before this broadcast
        // rather than the new one.
        service.networkType = ap.getNetState();
        if (NetUtil.isNetworkAvailable(SoftApplication.instance)) {
            AppPreferences ap1 = AppPreferences.getInstance();
            ap1.setNetState(1);
            service.handler.sendEmptyMessage(1);
        } else {
            AppPreferences ap1 = AppPreferences.getInstance();
            ap1.setNetState(2);
            service.handler.sendEmptyMessage(2);
        }
    }
}
