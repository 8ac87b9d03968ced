/*
 * Connects ViewSceneSaveDialog's annotated fields to the views in its content layout and clears
 * them again. ButterKnife.bind(this) in the dialog's constructor reaches bind, which finds each id
 * in source and casts the view to the field's type; unbind nulls the same fields. Every lookup is
 * required, so bind must follow setContentView.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

/**
 * T may be the dialog itself or any subclass of it.
 */
public class ViewSceneSaveDialog$$ViewBinder<T extends com.brameria.smartaircondition.chat.view.ViewSceneSaveDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field text in its message.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    // castView checks the type, for example that btn_confirm is a Button; a mismatch throws here
    // rather than at first use.
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup'");
    target.rbGroup = finder.castView(view, R.id.rb_group, "field 'rbGroup'");
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.rb_center, "field 'rbCenter'");
    target.rbCenter = finder.castView(view, R.id.rb_center, "field 'rbCenter'");
    // The layout id keeps the rb_repeate spelling while the field is rbRepeat, so a rename must
    // keep the id, the field and this text in step.
    view = finder.findRequiredView(source, R.id.rb_repeate, "field 'rbRepeat'");
    target.rbRepeat = finder.castView(view, R.id.rb_repeate, "field 'rbRepeat'");
    // The day circles are bound Sunday to Saturday, the order the dialog's dayViews list relies
    // on.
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
    // These two text fields supply the scene name and description that the dialog reads on
    // confirm.
    view = finder.findRequiredView(source, R.id.et_sence_name, "field 'etSenceName'");
    target.etSenceName = finder.castView(view, R.id.et_sence_name, "field 'etSenceName'");
    view = finder.findRequiredView(source, R.id.et_sence_desc, "field 'etSenceDesc'");
    target.etSenceDesc = finder.castView(view, R.id.et_sence_desc, "field 'etSenceDesc'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null until bind runs again.
    target.btnConfirm = null;
    target.rbGroup = null;
    target.rbLeft = null;
    target.rbCenter = null;
    target.rbRepeat = null;
    target.tvSunday = null;
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWednesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.etSenceName = null;
    target.etSenceDesc = null;
  }
}
