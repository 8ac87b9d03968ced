/*
 * Click handler for the feedback submit control; as a Butter Knife debouncing listener it drops
 * clicks that come in rapid succession, and each accepted click runs the activity's feedBack.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedbackSubmitClickListener extends DebouncingOnClickListener
{
  final FeedbackActivity$$ViewBinder binder;
  final FeedbackActivity activity;

  FeedbackSubmitClickListener(FeedbackActivity$$ViewBinder paramViewBinder, FeedbackActivity paramFeedbackActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramFeedbackActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.feedBack();
  }
}
