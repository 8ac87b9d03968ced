/*
 * Binds the twelve views of the timing screen to the activity's fields and clears them again.
 * inject looks up each view id on the source with ButterKnife's Finder and casts it to the type of
 * its matching field. reset sets the same twelve fields back to null.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class SetTimeActivity$$ViewInjector<T extends com.brameria.smartaircondition.chat.activity2.SetTimeActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for each lookup. Each binding is independent, so the order has
   * no effect. The quoted field name is only the label ButterKnife puts in its error when a
   * required view is missing, which stops the binding at that point.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_onetime, "field 'cb_onetime'");
    target.cb_onetime = finder.castView(view, R.id.cb_onetime, "field 'cb_onetime'");
    view = finder.findRequiredView(source, R.id.tv_time_late, "field 'tv_time_late'");
    target.tv_time_late = finder.castView(view, R.id.tv_time_late, "field 'tv_time_late'");
    view = finder.findRequiredView(source, R.id.tv_time_onetime, "field 'tv_time_onetime'");
    target.tv_time_onetime = finder.castView(view, R.id.tv_time_onetime, "field 'tv_time_onetime'");
    view = finder.findRequiredView(source, R.id.rl_late, "field 'rl_late'");
    target.rl_late = finder.castView(view, R.id.rl_late, "field 'rl_late'");
    view = finder.findRequiredView(source, R.id.rl_onetime, "field 'rl_onetime'");
    target.rl_onetime = finder.castView(view, R.id.rl_onetime, "field 'rl_onetime'");
    view = finder.findRequiredView(source, R.id.rl_kgkj, "field 'rl_kgkj'");
    target.rl_kgkj = finder.castView(view, R.id.rl_kgkj, "field 'rl_kgkj'");
    view = finder.findRequiredView(source, R.id.rl_kghw, "field 'rl_kghw'");
    target.rl_kghw = finder.castView(view, R.id.rl_kghw, "field 'rl_kghw'");
    view = finder.findRequiredView(source, R.id.cb_quickly, "field 'cb_quickly'");
    target.cb_quickly = finder.castView(view, R.id.cb_quickly, "field 'cb_quickly'");
    view = finder.findRequiredView(source, R.id.rl_kg, "field 'rl_kg'");
    target.rl_kg = finder.castView(view, R.id.rl_kg, "field 'rl_kg'");
    view = finder.findRequiredView(source, R.id.cb_late, "field 'cb_late'");
    target.cb_late = finder.castView(view, R.id.cb_late, "field 'cb_late'");
    view = finder.findRequiredView(source, R.id.rl_quickly, "field 'rl_quickly'");
    target.rl_quickly = finder.castView(view, R.id.rl_quickly, "field 'rl_quickly'");
    view = finder.findRequiredView(source, R.id.tv_time_quickly, "field 'tv_time_quickly'");
    target.tv_time_quickly = finder.castView(view, R.id.tv_time_quickly, "field 'tv_time_quickly'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the target keeps no view references
   * afterwards. A field added to inject must also be added here.
   */
  @Override public void reset(T target) {
    target.cb_onetime = null;
    target.tv_time_late = null;
    target.tv_time_onetime = null;
    target.rl_late = null;
    target.rl_onetime = null;
    target.rl_kgkj = null;
    target.rl_kghw = null;
    target.cb_quickly = null;
    target.rl_kg = null;
    target.cb_late = null;
    target.rl_quickly = null;
    target.tv_time_quickly = null;
  }
}
