/*
 * ButterKnife binder for HomeTalkFragment. bind finds the required list view and swipe refresh
 * layout by id, failing if either is absent, and casts them into msgListView and mRefreshLayout.
 * unbind sets both fields back to null, which onDestroyView triggers through ButterKnife.unbind.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class HomeTalkFragment$$ViewBinder<T extends HomeTalkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_talk_listview, "field 'msgListView'");
    target.msgListView = finder.castView(view, R.id.home_talk_listview, "field 'msgListView'");
    view = finder.findRequiredView(source, R.id.root_swipe_view, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.root_swipe_view, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.msgListView = null;
    target.mRefreshLayout = null;
  }
}
