/*
 * Binds the views of CopyOfHomePowerFragment's layout to its fields and wires two click handlers,
 * as ButterKnife.inject calls for that fragment. inject looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on target; the quoted field text only
 * labels errors. reset undoes inject by nulling the same ten fields.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class CopyOfHomePowerFragment$$ViewInjector<T extends com.brameria.smartaircondition.newhome.fragment.CopyOfHomePowerFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, so every view here must exist in the
		// inflated layout; none of these bindings is optional.
		view = finder.findRequiredView(source, R.id.viewpager_fragment_home_power, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.viewpager_fragment_home_power,
				"field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.rightRootPowerHeader,
				"field 'rightRootPowerHeader'");
		target.rightRootPowerHeader = finder.castView(view, R.id.rightRootPowerHeader,
				"field 'rightRootPowerHeader'");
		view = finder.findRequiredView(source, R.id.statistical_y_listview, "field 'predictListView'");
		target.predictListView = finder.castView(view,R.id.statistical_y_listview, "field 'predictListView'");
		view = finder.findRequiredView(source, R.id.iv_seven_power, "field 'ivSevenPower'");
		target.ivSevenPower = finder.castView(view, R.id.iv_seven_power, "field 'ivSevenPower'");
		// This view serves both a field and a click method, hence the combined label; the same
		// local view gets the listener below after the cast.
		view = finder.findRequiredView(source, R.id.tv_seven_power, "field 'tvSevenPower' and method 'changeToPower'");
		target.tvSevenPower = finder.castView(view, R.id.tv_seven_power, "field 'tvSevenPower'");
		// target is final so the anonymous listener can capture it; each tap on the power tab
		// calls changeToPower on the fragment.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeToPower();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_seven_price, "field 'tvSevenPrice' and method 'changeToPrice'");
		target.tvSevenPrice = finder.castView(view, R.id.tv_seven_price, "field 'tvSevenPrice'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeToPrice();
			}
		});
		view = finder.findRequiredView(source, R.id.leftRootPowerHeader,
				"field 'leftRootPowerHeader'");
		target.leftRootPowerHeader = finder.castView(view, R.id.leftRootPowerHeader,
				"field 'leftRootPowerHeader'");
		view = finder.findRequiredView(source, R.id.iv_seven_price, "field 'ivSevenPrice'");
		target.ivSevenPrice = finder.castView(view, R.id.iv_seven_price, "field 'ivSevenPrice'");
		view = finder.findRequiredView(source, R.id.statistical_7_listview, "field 'usedListView'");
		target.usedListView = finder.castView(view, R.id.statistical_7_listview,
				"field 'usedListView'");
		view = finder.findRequiredView(source, R.id.root_seven, "field 'rootSeven'");
		target.rootSeven = finder.castView(view, R.id.root_seven, "field 'rootSeven'");
	}

	@Override
	public void reset(T target) {
		// Listeners set in inject stay on their views; only the field references are dropped.
		target.mViewPager = null;
		target.rightRootPowerHeader = null;
		target.predictListView = null;
		target.ivSevenPower = null;
		target.tvSevenPower = null;
		target.tvSevenPrice = null;
		target.leftRootPowerHeader = null;
		target.ivSevenPrice = null;
		target.usedListView = null;
		target.rootSeven = null;
	}
}
