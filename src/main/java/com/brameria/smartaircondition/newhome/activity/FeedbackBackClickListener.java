/*
 * Debounced click listener that FeedbackActivity$$ViewBinder puts on the back text. Each accepted
 * click calls turnBack, which finishes the feedback screen.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedbackBackClickListener extends DebouncingOnClickListener {
  final FeedbackActivity$$ViewBinder binder;
  final FeedbackActivity activity;

  FeedbackBackClickListener(FeedbackActivity$$ViewBinder binder, FeedbackActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.turnBack();
  }
}
