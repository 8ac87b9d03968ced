/*
 * Sends a click on the back control to CModelActivity.turnBack, with the repeat-click guard of its
 * butterknife base class.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back click for CModelActivity; the binder is held but never used.
 */
final class CModelTurnBackClickListener extends DebouncingOnClickListener {
  final CModelActivity$$ViewBinder binder;
  final CModelActivity activity;

  CModelTurnBackClickListener(com.brameria.smartaircondition.chat.commodel.activity.CModelActivity$$ViewBinder binder, com.brameria.smartaircondition.chat.commodel.activity.CModelActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Called from DebouncingOnClickListener's onClick, which ignores further clicks that follow too
   * closely on this one.
   */
  @Override public final void doClick(View view) {
    activity.turnBack();
  }
}
