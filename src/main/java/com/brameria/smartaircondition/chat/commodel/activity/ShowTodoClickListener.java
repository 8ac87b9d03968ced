/*
 * Debounced listener that the view binder attaches to the ll_todo tab. Each click it lets through
 * calls showTodo, which does nothing if the to-do view is already shown.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowTodoClickListener extends DebouncingOnClickListener {
  final CModelActivity$$ViewBinder binder;
  final CModelActivity activity;

  ShowTodoClickListener(com.brameria.smartaircondition.chat.commodel.activity.CModelActivity$$ViewBinder binder, com.brameria.smartaircondition.chat.commodel.activity.CModelActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.showTodo();
  }
}
