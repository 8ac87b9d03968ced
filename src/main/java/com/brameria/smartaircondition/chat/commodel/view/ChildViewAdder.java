/*
 * Adds each option view to CSetTime with a tag that counts from 0 in arrival order, and sets
 * CSetTime as its click listener. CSetTime.onClick reads that tag as a child index.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import rx.functions.Action1;

final class ChildViewAdder implements Action1 {
    final CSetTime parent;
    int index;

    ChildViewAdder(CSetTime parent) {
        this.parent = parent;
        this.index = 0;
    }

    @Override
    public final void call(Object o) {
        View view = (View) o;
        view.setTag(index);
        view.setOnClickListener(this.parent);
        this.parent.addView(view);
        index++;
    }
}
