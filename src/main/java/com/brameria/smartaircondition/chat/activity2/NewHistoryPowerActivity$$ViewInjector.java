/*
 * Binds the activity's layout views to its fields and wires its back button through ButterKnife's
 * Finder, which looks views up in the given source. inject resolves each required id and casts the
 * view to the field's declared type. It then attaches a click listener that calls turnToBack.
 * reset clears the seven view fields so the activity stops holding them.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.view.PowerProgressView;

public class NewHistoryPowerActivity$$ViewInjector<T extends NewHistoryPowerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at injection time when the id is absent, so the activity never runs
    // with a silently null field; the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.progress_y, "field 'progressY'");
    target.progressY = (PowerProgressView) finder.castView(view, R.id.progress_y, "field 'progressY'");
    view = finder.findRequiredView(source, R.id.chart_power, "field 'mChartPower'");
    target.mChartPower = (LineChart) finder.castView(view, R.id.chart_power, "field 'mChartPower'");
    view = finder.findRequiredView(source, R.id.tv_title_y, "field 'tvTitleY'");
    target.tvTitleY = (TextView) finder.castView(view, R.id.tv_title_y, "field 'tvTitleY'");
    view = finder.findRequiredView(source, R.id.tv_now, "field 'tvNow'");
    target.tvNow = (TextView) finder.castView(view, R.id.tv_now, "field 'tvNow'");
    view = finder.findRequiredView(source, R.id.tv_title_t, "field 'tvTitleT'");
    target.tvTitleT = (TextView) finder.castView(view, R.id.tv_title_t, "field 'tvTitleT'");
    view = finder.findRequiredView(source, R.id.progress_t, "field 'progressT'");
    target.progressT = (PowerProgressView) finder.castView(view, R.id.progress_t, "field 'progressT'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
    target.tvUsed = (TextView) finder.castView(view, R.id.tv_used, "field 'tvUsed'");
    // The description names the target method rather than a field; DebouncingOnClickListener drops
    // taps that arrive before the previous one has been handled, so turnToBack is not called twice
    // by a double tap.
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnToBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.turnToBack();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the back view.
   */
  @Override public void reset(T target) {
    target.progressY = null;
    target.mChartPower = null;
    target.tvTitleY = null;
    target.tvNow = null;
    target.tvTitleT = null;
    target.progressT = null;
    target.tvUsed = null;
  }
}
