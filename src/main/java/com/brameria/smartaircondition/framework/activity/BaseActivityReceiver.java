/*
 * Forwards the local reconnect broadcast to its BaseActivity by calling onConnectionChanged with
 * the intent's isSucced extra.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BaseActivityReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity baseactivity) {
        super();
        activity = baseactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra counts as true.
        boolean flag = intent.getBooleanExtra("isSucced", true);
        activity.onConnectionChanged(flag);
    }
}
