/*
 * Click listener that forwards a click to the fragment's feedBack method; as a
 * DebouncingOnClickListener it ignores a click that arrives too soon after the previous one.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedBackClickListener extends DebouncingOnClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    FeedBackClickListener(HomeMimeFragment$$ViewBinder binder, HomeMimeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public final void doClick(View view) {
        this.fragment.feedBack();
    }
}
