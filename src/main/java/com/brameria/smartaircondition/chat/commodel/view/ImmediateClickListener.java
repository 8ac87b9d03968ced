/*
 * Debounced click handler for temp_ll_01 that calls CSetTimeModel.immediately.
 * DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
 * handled.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImmediateClickListener extends DebouncingOnClickListener {
    final CSetTimeModel$$ViewBinder binder;
    final CSetTimeModel model;

    ImmediateClickListener(CSetTimeModel$$ViewBinder cSetTimeModelViewBinder, CSetTimeModel finder) {
        this.binder = cSetTimeModelViewBinder;
        this.model = finder;
    }

    @Override
    public final void doClick(View v) {
        model.immediately();
    }
}
