package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseFragmentActivity$QueryFamilyBroadCast extends BroadcastReceiver {

    final BaseFragmentActivity activity;

    protected BaseFragmentActivity$QueryFamilyBroadCast(BaseFragmentActivity baseFragmentActivity) {
        super();
        activity = baseFragmentActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any query-family broadcast is passed on as event 4353 with no arguments. The intent
        // content is ignored.
        activity.onDeviceEvent(4353, new String[0]);
    }

}
