/*
 * Click listener set up by the view binder that calls clickShowTodo on the model activity, with
 * ButterKnife's debouncing base class filtering rapid repeat clicks.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowTodoClickListener extends DebouncingOnClickListener {
    final ModelActivity$$ViewBinder binder;
    final ModelActivity activity;

    ShowTodoClickListener(ModelActivity$$ViewBinder binder, ModelActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickShowTodo();
    }
}
