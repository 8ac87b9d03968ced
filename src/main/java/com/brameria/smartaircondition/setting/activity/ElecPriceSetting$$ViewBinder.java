/*
 * Binds an ElecPriceSetting's list view and its back and setting text views to views looked up by
 * id in the given source, and unbind clears the same three fields afterwards.
 */
package com.brameria.smartaircondition.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class ElecPriceSetting$$ViewBinder<T extends ElecPriceSetting> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // Each view is required, and the quoted field name is the description ButterKnife reports when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_common_back, "field 'tv_common_back'");
    target.tv_common_back = finder.castView(view, R.id.tv_common_back, "field 'tv_common_back'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.tv_common_back = null;
    target.tv_setting = null;
  }
}
