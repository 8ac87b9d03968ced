/*
 * Extends the base list-activity binder. bind runs the parent's bindings first and then stores the
 * required listview in mListView. unbind lets the parent clear its fields before nulling
 * mListView.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class SystemMsgActivity$$ViewBinder<T extends SystemMsgActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
