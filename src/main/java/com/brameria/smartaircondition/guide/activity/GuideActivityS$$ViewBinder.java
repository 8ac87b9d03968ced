/*
 * Wires GuideActivityS's views to its fields and click methods, and later clears those fields.
 * bind() first lets the LvBaseActivity binder do its own binding, then looks up each view by id in
 * source and casts it into the matching field of target. Two click listeners are attached: the
 * Next button calls clickNext() and tv_step calls clickStep(). unbind() mirrors bind(), calling
 * the superclass and then nulling the same seven fields.
 */
package com.brameria.smartaircondition.guide.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class GuideActivityS$$ViewBinder<T extends GuideActivityS> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView stops with an error carrying the quoted description when the id is not in
    // the layout, so a renamed view fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.guide_ll_2, "field 'guide_ll_2'");
    target.guide_ll_2 = finder.castView(view, R.id.guide_ll_2, "field 'guide_ll_2'");
    view = finder.findRequiredView(source, R.id.guide_tv_2, "field 'guide_tv_2'");
    target.guide_tv_2 = finder.castView(view, R.id.guide_tv_2, "field 'guide_tv_2'");
    view = finder.findRequiredView(source, R.id.guide_tv_2_bluetooth, "field 'tv_guide_bluetooth'");
    target.tv_guide_bluetooth = finder.castView(view, R.id.guide_tv_2_bluetooth, "field 'tv_guide_bluetooth'");
    view = finder.findRequiredView(source, R.id.guide_tv_2_wifi, "field 'tv_guide_wifi'");
    target.tv_guide_wifi = finder.castView(view, R.id.guide_tv_2_wifi, "field 'tv_guide_wifi'");
    view = finder.findRequiredView(source, R.id.guide_tv_2_ssid, "field 'tv_guide_ssid'");
    target.tv_guide_ssid = finder.castView(view, R.id.guide_tv_2_ssid, "field 'tv_guide_ssid'");
    view = finder.findRequiredView(source, R.id.guide_et_2_pwd, "field 'et_guide_pwd'");
    target.et_guide_pwd = finder.castView(view, R.id.guide_et_2_pwd, "field 'et_guide_pwd'");
    // The description names both the field and the click method because this one view supplies
    // both.
    view = finder.findRequiredView(source, R.id.guide_button_2, "field 'button_guide_next' and method 'clickNext'");
    target.button_guide_next = finder.castView(view, R.id.guide_button_2, "field 'button_guide_next'");
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // clickNext() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickNext();
        }
      });
    // tv_step is used only for its click listener and never stored in a field, so unbind() has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_step, "method 'clickStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickStep();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the listeners stay attached to the views.
    target.guide_ll_2 = null;
    target.guide_tv_2 = null;
    target.tv_guide_bluetooth = null;
    target.tv_guide_wifi = null;
    target.tv_guide_ssid = null;
    target.et_guide_pwd = null;
    target.button_guide_next = null;
  }
}
