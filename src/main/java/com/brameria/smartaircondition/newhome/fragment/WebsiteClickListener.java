/*
 * Click listener that passes the clicked view to the fragment's turnToWebsite; being debounced, it
 * ignores a click that comes too soon after the previous one.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WebsiteClickListener extends DebouncingOnClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    WebsiteClickListener(HomeMimeFragment$$ViewBinder binder, HomeMimeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public final void doClick(View view) {
        this.fragment.turnToWebsite(view);
    }
}
