/*
 * Debounced click handler created by AboutUs$$ViewBinder that forwards each accepted click to
 * AboutUs.turnToPhone, ignoring rapid repeats.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneClickListener extends DebouncingOnClickListener {

    final AboutUs$$ViewBinder binder;
    final AboutUs activity;

    PhoneClickListener(AboutUs$$ViewBinder binder, AboutUs activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.turnToPhone();
    }
}
