/*
 * Long-click handler created by AboutUs$$ViewBinder; it returns AboutUs.saveToCamera's result, and
 * Android treats true as the long click being consumed.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

class SaveToCameraLongClickListener implements View.OnLongClickListener {
    final AboutUs$$ViewBinder binder;
    final AboutUs activity;

    SaveToCameraLongClickListener(AboutUs$$ViewBinder binder, AboutUs activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return activity.saveToCamera();
    }
}
