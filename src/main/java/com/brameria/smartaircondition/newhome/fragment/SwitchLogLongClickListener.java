/*
 * Long-click listener that defers to the fragment's switchLog; returning true marks the long click
 * as consumed, which keeps an ordinary click from also firing.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

final class SwitchLogLongClickListener implements View.OnLongClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    SwitchLogLongClickListener(HomeMimeFragment$$ViewBinder binder, HomeMimeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public final boolean onLongClick(View view) {
        return this.fragment.switchLog();
    }
}
