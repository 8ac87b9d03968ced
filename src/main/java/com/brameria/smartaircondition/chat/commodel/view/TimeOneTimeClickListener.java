/*
 * Debounced click handler for tv_time_onetime that calls CSetTimeModel.timeSomeTime, which opens
 * the hour-minute picker and selects the clock-time mode.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeOneTimeClickListener extends DebouncingOnClickListener {
    final CSetTimeModel$$ViewBinder binder;
    final CSetTimeModel model;

    TimeOneTimeClickListener(CSetTimeModel$$ViewBinder cSetTimeModelViewBinder, CSetTimeModel finder) {
        this.binder = cSetTimeModelViewBinder;
        this.model = finder;
    }

    @Override
    public final void doClick(View v) {
        model.timeSomeTime();
    }
}
