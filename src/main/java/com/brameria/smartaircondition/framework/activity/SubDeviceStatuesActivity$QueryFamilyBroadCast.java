/*
 * Local receiver that SubDeviceStatuesActivity registers for the query-family action; it holds the
 * activity given to its constructor and turns each broadcast into an onDeviceEvent call.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SubDeviceStatuesActivity$QueryFamilyBroadCast extends BroadcastReceiver {

    final SubDeviceStatuesActivity activity;

    protected SubDeviceStatuesActivity$QueryFamilyBroadCast(SubDeviceStatuesActivity subDeviceStatuesActivity) {
        super();
        activity = subDeviceStatuesActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent and passes on event 4353 with no arguments.
        activity.onDeviceEvent(4353, new String[0]);
    }

}
