/*
 * Binds twelve views of SetTimeActivity to their fields: three check boxes, three time texts,
 * three row layouts, and the three custom set-time panels rl_kg, rl_kghw and rl_kgkj. No click
 * listeners are attached here; SetTimeActivity registers its own in initEvents and initListeners.
 * unbind clears all twelve fields.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

@SuppressWarnings("ALL")
public class SetTimeActivity$$ViewBinder<T extends SetTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its ID is missing from the layout, and castView fails if the
   * view's type does not match the field. Either way, a changed layout or field type shows up at
   * bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_quickly, "field 'cb_quickly'");
    target.cb_quickly = finder.castView(view, R.id.cb_quickly, "field 'cb_quickly'");
    view = finder.findRequiredView(source, R.id.tv_time_quickly, "field 'tv_time_quickly'");
    target.tv_time_quickly = finder.castView(view, R.id.tv_time_quickly, "field 'tv_time_quickly'");
    view = finder.findRequiredView(source, R.id.cb_late, "field 'cb_late'");
    target.cb_late = finder.castView(view, R.id.cb_late, "field 'cb_late'");
    view = finder.findRequiredView(source, R.id.tv_time_late, "field 'tv_time_late'");
    target.tv_time_late = finder.castView(view, R.id.tv_time_late, "field 'tv_time_late'");
    view = finder.findRequiredView(source, R.id.cb_onetime, "field 'cb_onetime'");
    target.cb_onetime = finder.castView(view, R.id.cb_onetime, "field 'cb_onetime'");
    view = finder.findRequiredView(source, R.id.tv_time_onetime, "field 'tv_time_onetime'");
    target.tv_time_onetime = finder.castView(view, R.id.tv_time_onetime, "field 'tv_time_onetime'");
    view = finder.findRequiredView(source, R.id.rl_quickly, "field 'rl_quickly'");
    target.rl_quickly = finder.castView(view, R.id.rl_quickly, "field 'rl_quickly'");
    view = finder.findRequiredView(source, R.id.rl_late, "field 'rl_late'");
    target.rl_late = finder.castView(view, R.id.rl_late, "field 'rl_late'");
    view = finder.findRequiredView(source, R.id.rl_onetime, "field 'rl_onetime'");
    target.rl_onetime = finder.castView(view, R.id.rl_onetime, "field 'rl_onetime'");
    view = finder.findRequiredView(source, R.id.rl_kg, "field 'rl_kg'");
    target.rl_kg = finder.castView(view, R.id.rl_kg, "field 'rl_kg'");
    view = finder.findRequiredView(source, R.id.rl_kghw, "field 'rl_kghw'");
    target.rl_kghw = finder.castView(view, R.id.rl_kghw, "field 'rl_kghw'");
    view = finder.findRequiredView(source, R.id.rl_kgkj, "field 'rl_kgkj'");
    target.rl_kgkj = finder.castView(view, R.id.rl_kgkj, "field 'rl_kgkj'");
  }

  /**
   * Only the fields are cleared. Listeners the activity set on these views stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.cb_quickly = null;
    target.tv_time_quickly = null;
    target.cb_late = null;
    target.tv_time_late = null;
    target.cb_onetime = null;
    target.tv_time_onetime = null;
    target.rl_quickly = null;
    target.rl_late = null;
    target.rl_onetime = null;
    target.rl_kg = null;
    target.rl_kghw = null;
    target.rl_kgkj = null;
  }
}
