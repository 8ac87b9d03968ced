/*
 * Concrete ActivityHandler for BaseActivity: the second argument goes into the weak reference, the
 * first into a plain field.
 */
package com.brameria.smartaircondition.framework.activity;

import android.app.Activity;

final class BaseActivityHandler extends ActivityHandler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity baseactivity, Activity activity1) {
        super(activity1);
        activity = baseactivity;
    }
}
