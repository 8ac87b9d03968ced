/*
 * Binds seven views of NewHistoryPowerActivity to their fields: two title texts, two text values,
 * two progress views and the line chart. It also makes the back view with ID tv_common_back call
 * turnToBack on click. unbind clears the seven fields.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

@SuppressWarnings("ALL")
public class NewHistoryPowerActivity$$ViewBinder<T extends NewHistoryPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listener below captures it and calls turnToBack
   * later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_t, "field 'tvTitleT'");
    target.tvTitleT = finder.castView(view, R.id.tv_title_t, "field 'tvTitleT'");
    view = finder.findRequiredView(source, R.id.tv_title_y, "field 'tvTitleY'");
    target.tvTitleY = finder.castView(view, R.id.tv_title_y, "field 'tvTitleY'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
    target.tvUsed = finder.castView(view, R.id.tv_used, "field 'tvUsed'");
    view = finder.findRequiredView(source, R.id.tv_now, "field 'tvNow'");
    target.tvNow = finder.castView(view, R.id.tv_now, "field 'tvNow'");
    view = finder.findRequiredView(source, R.id.progress_t, "field 'progressT'");
    target.progressT = finder.castView(view, R.id.progress_t, "field 'progressT'");
    view = finder.findRequiredView(source, R.id.progress_y, "field 'progressY'");
    target.progressY = finder.castView(view, R.id.progress_y, "field 'progressY'");
    view = finder.findRequiredView(source, R.id.chart_power, "field 'mChartPower'");
    target.mChartPower = finder.castView(view, R.id.chart_power, "field 'mChartPower'");
    // The back view is looked up only to attach the listener; it has no field of its own, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnToBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.turnToBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitleT = null;
    target.tvTitleY = null;
    target.tvUsed = null;
    target.tvNow = null;
    target.progressT = null;
    target.progressY = null;
    target.mChartPower = null;
  }
}
