/*
 * Click listener that forwards a debounced click to the fragment's aboutUs method.
 * DebouncingOnClickListener drops clicks that arrive too soon after one it has already handled.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutUsClickListener extends DebouncingOnClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    AboutUsClickListener(HomeMimeFragment$$ViewBinder homemimefragment$$viewbinder, HomeMimeFragment homemimefragment) {
        binder = homemimefragment$$viewbinder;
        fragment = homemimefragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.aboutUs();
    }
}
