/*
 * Click listener that forwards a click to the fragment's turnToChromeForShopping; being debounced,
 * it ignores a click that comes too soon after the previous one.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShoppingClickListener extends DebouncingOnClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    ShoppingClickListener(HomeMimeFragment$$ViewBinder binder, HomeMimeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public final void doClick(View view) {
        this.fragment.turnToChromeForShopping();
    }
}
