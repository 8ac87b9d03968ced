/*
 * Binds SettingElecActivity. It finds the required listview and stores it in mListView, then sets
 * a debounced listener on the back text that calls turnBack. findRequiredView throws if the layout
 * lacks either id, and unbind clears only mListView.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class SettingElecActivity$$ViewBinder<T extends SettingElecActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_common_back, "method 'turnBack'");
    view.setOnClickListener(new SettingElecBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
