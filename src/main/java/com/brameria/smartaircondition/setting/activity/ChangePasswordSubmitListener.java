/*
 * Sends a debounced click to ChangePasswordActivity.clickSubmit, which takes no arguments, so the
 * clicked view is dropped.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangePasswordSubmitListener extends DebouncingOnClickListener {
  final ChangePasswordActivity$$ViewBinder binder;
  final ChangePasswordActivity activity;

  ChangePasswordSubmitListener(ChangePasswordActivity$$ViewBinder paramChangePasswordActivity$$ViewBinder, ChangePasswordActivity paramChangePasswordActivity) {
    this.binder = paramChangePasswordActivity$$ViewBinder;
    this.activity = paramChangePasswordActivity;
  }

  /**
   * Debouncing in the base class keeps a quick double tap from submitting twice.
   */
  public final void doClick(View paramView) {
    this.activity.clickSubmit();
  }
}
