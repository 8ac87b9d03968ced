/*
 * ButterKnife binder for HomePowerFragment. bind looks up the required ViewPager by id, failing if
 * it is absent, and stores it in mViewPager. unbind clears that field again.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class HomePowerFragment$$ViewBinder<T extends HomePowerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_fragment_home_power, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_fragment_home_power, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
