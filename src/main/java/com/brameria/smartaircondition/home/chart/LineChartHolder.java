/*
 * Caches a line-chart row's chart, helper and text views so a reused row is refilled without
 * lookups.
 */
package com.brameria.smartaircondition.home.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;

final class LineChartHolder {
	LineChartHelper helper;
	LineChart chart;
	TextView nameView;
	TextView unitView;
	TextView priceUnitView;

}
