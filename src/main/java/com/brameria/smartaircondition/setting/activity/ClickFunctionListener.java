/*
 * Debounced click handler created by AboutUs$$ViewBinder; ButterKnife's DebouncingOnClickListener
 * drops rapid repeat clicks and forwards each accepted one to AboutUs.clickFunction.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClickFunctionListener extends DebouncingOnClickListener {
    final AboutUs$$ViewBinder binder;
    final AboutUs activity;

    ClickFunctionListener(AboutUs$$ViewBinder binder, AboutUs activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickFunction();
    }
}
