/*
 * Connects ViewEditDialog's annotated fields to the views in its content layout and releases them
 * again. ButterKnife.bind(this) in the dialog's constructor reaches bind, which finds each id in
 * source and casts the view to the field's type; unbind nulls the same fields. Every lookup is
 * required, so bind must run after setContentView has supplied the layout.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

/**
 * The bound on T lets one binder serve ViewEditDialog and any subclass of it.
 */
public class ViewEditDialog$$ViewBinder<T extends com.brameria.smartaircondition.chat.view.ViewEditDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field text in its message, so a
    // renamed layout id fails at bind time.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    // castView checks the view against the field's type, for example that btn_confirm is a Button;
    // a mismatch throws here rather than at first use.
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup'");
    target.rbGroup = finder.castView(view, R.id.rb_group, "field 'rbGroup'");
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.rb_center, "field 'rbCenter'");
    target.rbCenter = finder.castView(view, R.id.rb_center, "field 'rbCenter'");
    view = finder.findRequiredView(source, R.id.rb_repeate, "field 'rbRepeate'");
    target.rbRepeate = finder.castView(view, R.id.rb_repeate, "field 'rbRepeate'");
    // The day circles are bound Sunday to Saturday, the same order the dialog's dayViews list
    // uses.
    view = finder.findRequiredView(source, R.id.tv_sunday, "field 'tvSunday'");
    target.tvSunday = finder.castView(view, R.id.tv_sunday, "field 'tvSunday'");
    view = finder.findRequiredView(source, R.id.tv_monday, "field 'tvMonday'");
    target.tvMonday = finder.castView(view, R.id.tv_monday, "field 'tvMonday'");
    view = finder.findRequiredView(source, R.id.tv_tuesday, "field 'tvTuesday'");
    target.tvTuesday = finder.castView(view, R.id.tv_tuesday, "field 'tvTuesday'");
    view = finder.findRequiredView(source, R.id.tv_wednesday, "field 'tvWednesday'");
    target.tvWednesday = finder.castView(view, R.id.tv_wednesday, "field 'tvWednesday'");
    view = finder.findRequiredView(source, R.id.tv_thursday, "field 'tvThursday'");
    target.tvThursday = finder.castView(view, R.id.tv_thursday, "field 'tvThursday'");
    view = finder.findRequiredView(source, R.id.tv_friday, "field 'tvFriday'");
    target.tvFriday = finder.castView(view, R.id.tv_friday, "field 'tvFriday'");
    view = finder.findRequiredView(source, R.id.tv_saturday, "field 'tvSaturday'");
    target.tvSaturday = finder.castView(view, R.id.tv_saturday, "field 'tvSaturday'");
    // progress is the spinner that showProgress and showRetry swap against the buttons.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so the dialog's views must be bound again before any of
    // its methods touch them.
    target.btnConfirm = null;
    target.btnCancle = null;
    target.tvResult = null;
    target.rbGroup = null;
    target.rbLeft = null;
    target.rbCenter = null;
    target.rbRepeate = null;
    target.tvSunday = null;
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWednesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.progress = null;
  }
}
