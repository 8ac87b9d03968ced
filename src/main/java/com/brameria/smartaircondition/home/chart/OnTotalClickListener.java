/*
 * SummaryChartItem calls this when its unit text view is clicked.
 */
package com.brameria.smartaircondition.home.chart;

public interface OnTotalClickListener {
	/**
	 * 点击单价标签时回调
	 */
	void onTotalClick();
}
