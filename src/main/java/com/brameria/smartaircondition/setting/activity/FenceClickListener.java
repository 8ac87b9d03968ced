/*
 * Forwards a debounced click, with its view, to SettingActivity.clickFence.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FenceClickListener extends DebouncingOnClickListener {
  final SettingActivity$$ViewBinder binder;
  final SettingActivity activity;

  FenceClickListener(SettingActivity$$ViewBinder paramSettingActivity$$ViewBinder, SettingActivity paramSettingActivity) {
    this.binder = paramSettingActivity$$ViewBinder;
    this.activity = paramSettingActivity;
  }

  /**
   * Reached only through DebouncingOnClickListener, which filters out a click that follows another
   * too closely.
   */
  public final void doClick(View paramView) {
    this.activity.clickFence(paramView);
  }
}
