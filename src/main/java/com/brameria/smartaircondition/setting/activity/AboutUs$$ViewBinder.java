/*
 * Wires the About Us layout to its AboutUs activity after the base binder has run. Three rows get
 * click handlers and the service image gets a long-click handler, each forwarding straight to a
 * method on the activity.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class AboutUs$$ViewBinder<T extends AboutUs> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_function_info, "method 'clickFunction'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a quick double tap starts one activity.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickFunction();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tel_service, "method 'turnToPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.turnToPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_page, "method 'turnToHomeWeb'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.turnToHomeWeb();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_service, "method 'saveToCamera'");
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          // The boolean from saveToCamera goes back to Android as whether the long press was
          // consumed.
          return target.saveToCamera();
        }
      });
  }

  /**
   * No fields are bound here, so unbinding only delegates to the base binder.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
