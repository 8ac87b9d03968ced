/*
 * Debounced click handler created by ChangePasswordActivity$$ViewBinder; each accepted click calls
 * ChangePasswordActivity.clickGetAuth, and rapid repeat clicks are dropped by
 * DebouncingOnClickListener.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetAuthClickListener extends DebouncingOnClickListener {
    final ChangePasswordActivity$$ViewBinder binder;
    final ChangePasswordActivity activity;

    GetAuthClickListener(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.clickGetAuth();
    }
}
