/*
 * Debounced click handler for tv_time_late that calls CSetTimeModel.timeDelay, which opens the
 * delay picker and selects the delay mode.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeDelayClickListener extends DebouncingOnClickListener {
    final CSetTimeModel$$ViewBinder binder;
    final CSetTimeModel model;

    TimeDelayClickListener(CSetTimeModel$$ViewBinder cSetTimeModelViewBinder, CSetTimeModel finder) {
        this.binder = cSetTimeModelViewBinder;
        this.model = finder;
    }

    @Override
    public final void doClick(View v) {
        model.timeDelay();
    }
}
