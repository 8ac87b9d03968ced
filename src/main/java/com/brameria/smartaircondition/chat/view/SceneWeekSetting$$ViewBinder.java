/*
 * ButterKnife ViewBinder for SceneWeekSetting. bind finds each child in the source by id, casts it
 * to the type of the matching target field and assigns it. unbind clears those same fields.
 * ButterKnife.bind(this) in SceneWeekSetting.onFinishInflate triggers bind, so the fields hold
 * views only after inflation.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class SceneWeekSetting$$ViewBinder<T extends SceneWeekSetting> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, and castView throws when the
   * view has the wrong type. Both put the quoted field name in the message. The fields are
   * package-private in SceneWeekSetting so this binder in the same package can assign them.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The seven day circles are bound first, then the image view, then the radio group and its
    // three buttons. Each cast uses the field's declared type, for example ItemGreenCircle for the
    // day fields.
    view = finder.findRequiredView(source, R.id.tv_sunday, "field 'tv_sunday'");
    target.tv_sunday = finder.castView(view, R.id.tv_sunday, "field 'tv_sunday'");
    view = finder.findRequiredView(source, R.id.tv_monday, "field 'tv_monday'");
    target.tv_monday = finder.castView(view, R.id.tv_monday, "field 'tv_monday'");
    view = finder.findRequiredView(source, R.id.tv_tuesday, "field 'tv_tuesday'");
    target.tv_tuesday = finder.castView(view, R.id.tv_tuesday, "field 'tv_tuesday'");
    view = finder.findRequiredView(source, R.id.tv_wednesday, "field 'tv_wednesday'");
    target.tv_wednesday = finder.castView(view, R.id.tv_wednesday, "field 'tv_wednesday'");
    view = finder.findRequiredView(source, R.id.tv_thursday, "field 'tv_thursday'");
    target.tv_thursday = finder.castView(view, R.id.tv_thursday, "field 'tv_thursday'");
    view = finder.findRequiredView(source, R.id.tv_friday, "field 'tv_friday'");
    target.tv_friday = finder.castView(view, R.id.tv_friday, "field 'tv_friday'");
    view = finder.findRequiredView(source, R.id.tv_saturday, "field 'tv_saturday'");
    target.tv_saturday = finder.castView(view, R.id.tv_saturday, "field 'tv_saturday'");
    view = finder.findRequiredView(source, R.id.iv_crash, "field 'iv_crash'");
    target.iv_crash = finder.castView(view, R.id.iv_crash, "field 'iv_crash'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rb_left'");
    target.rb_left = finder.castView(view, R.id.rb_left, "field 'rb_left'");
    view = finder.findRequiredView(source, R.id.rb_center, "field 'rb_center'");
    target.rb_center = finder.castView(view, R.id.rb_center, "field 'rb_center'");
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rb_right'");
    target.rb_right = finder.castView(view, R.id.rb_right, "field 'rb_right'");
  }

  /**
   * Nulling the fields releases the view references. The target must not use these fields after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_sunday = null;
    target.tv_monday = null;
    target.tv_tuesday = null;
    target.tv_wednesday = null;
    target.tv_thursday = null;
    target.tv_friday = null;
    target.tv_saturday = null;
    target.iv_crash = null;
    target.mRadioGroup = null;
    target.rb_left = null;
    target.rb_center = null;
    target.rb_right = null;
  }
}
