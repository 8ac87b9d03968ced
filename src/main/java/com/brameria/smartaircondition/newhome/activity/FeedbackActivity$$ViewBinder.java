/*
 * Wires FeedbackActivity's views once its layout is set. It stores the required et_content
 * EditText in etContent, calls turnBack from a debounced listener on the back text, and calls
 * feedBack from one on the commit button. unbind clears etContent, and the listeners stay on their
 * views.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnBack'");
    view.setOnClickListener(new FeedbackBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'feedBack'");
    view.setOnClickListener(new FeedbackSubmitClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etContent = null;
  }
}
