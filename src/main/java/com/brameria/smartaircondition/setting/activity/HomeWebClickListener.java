/*
 * Debounced click handler created by AboutUs$$ViewBinder that forwards each accepted click to
 * AboutUs.turnToHomeWeb, ignoring rapid repeats.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeWebClickListener extends DebouncingOnClickListener {

    final AboutUs$$ViewBinder binder;
    final AboutUs activity;

    HomeWebClickListener(AboutUs$$ViewBinder binder, AboutUs activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.turnToHomeWeb();
    }
}
