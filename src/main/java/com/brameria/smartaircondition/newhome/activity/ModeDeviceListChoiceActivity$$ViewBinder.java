/*
 * Puts debounced click listeners on three required views of ModeDeviceListChoiceActivity: the back
 * text calls turnBack, fb_single_choice calls singleChoice, and fb_all_choice calls allChoice. It
 * assigns no fields, so unbind has nothing to clear, and a missing view makes findRequiredView
 * throw during bind.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class ModeDeviceListChoiceActivity$$ViewBinder<T extends ModeDeviceListChoiceActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnBack'");
    view.setOnClickListener(new ModeDeviceListBackListener(this, target));
    view = finder.findRequiredView(source, R.id.fb_single_choice, "method 'singleChoice'");
    view.setOnClickListener(new ModeDeviceListSingleChoiceListener(this, target));
    view = finder.findRequiredView(source, R.id.fb_all_choice, "method 'allChoice'");
    view.setOnClickListener(new AllChoiceClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
