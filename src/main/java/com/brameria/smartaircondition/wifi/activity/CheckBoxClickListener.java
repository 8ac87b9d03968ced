/*
 * ButterKnife click handler for the checkbox row that toggles the checkbox through clickCheckBox;
 * the base class debounces rapid repeated clicks.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CheckBoxClickListener extends DebouncingOnClickListener {
    final WifiSetting$$ViewBinder binder;
    final WifiSetting setting;

    CheckBoxClickListener(WifiSetting$$ViewBinder binder, WifiSetting setting) {
        this.binder = binder;
        this.setting = setting;
    }

    @Override
    public final void doClick(View view) {
        setting.clickCheckBox();
    }
}
