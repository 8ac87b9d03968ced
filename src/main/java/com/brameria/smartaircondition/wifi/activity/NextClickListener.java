/*
 * ButterKnife click handler for the Next button that forwards to clickNext, which validates input,
 * saves the password and starts the server check; repeat clicks are debounced.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NextClickListener extends DebouncingOnClickListener {
    final WifiSetting$$ViewBinder binder;
    final WifiSetting setting;

    NextClickListener(WifiSetting$$ViewBinder binder, WifiSetting setting) {
        this.binder = binder;
        this.setting = setting;
    }

    @Override
    public final void doClick(View view) {
        setting.clickNext();
    }
}
