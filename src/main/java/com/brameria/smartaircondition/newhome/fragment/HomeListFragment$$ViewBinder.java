/*
 * Butter Knife binder that finds the contact list view and the swipe layout in the inflated view,
 * assigns them to the fragment's fields, and nulls those fields on unbind.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class HomeListFragment$$ViewBinder<T extends HomeListFragment> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the layout lacks this id; the quoted field name is used only
		// in that error message.
		view = finder.findRequiredView(source, R.id.home_talk_listview, "field 'conListView'");
		target.conListView = finder.castView(view, R.id.home_talk_listview, "field 'conListView'");
		view = finder.findRequiredView(source, R.id.home_talk_refreshlayout, "field 'mRefreshLayout'");
		target.mRefreshLayout = finder.castView(view, R.id.home_talk_refreshlayout, "field 'mRefreshLayout'");
	}

	@Override
	public void unbind(T target) {
		// HomeListFragment.onDestroyView nulls these same fields itself before calling
		// ButterKnife.unbind.
		target.conListView = null;
		target.mRefreshLayout = null;
	}
}
