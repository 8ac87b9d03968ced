/*
 * Click listener that passes the clicked view to the fragment's pickPhoto; being debounced, it
 * drops a click that comes too soon after the previous one.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PickPhotoClickListener extends DebouncingOnClickListener {
    final HomeMimeFragment$$ViewBinder binder;
    final HomeMimeFragment fragment;

    PickPhotoClickListener(HomeMimeFragment$$ViewBinder binder, HomeMimeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public final void doClick(View view) {
        this.fragment.pickPhoto(view);
    }
}
