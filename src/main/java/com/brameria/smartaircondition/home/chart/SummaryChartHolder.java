/*
 * Holds the chart, helper and label views of a summary row, kept as the row view's tag.
 */
package com.brameria.smartaircondition.home.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;

final class SummaryChartHolder {
	LineChart chart;
	LineChartHelper helper;
	TextView nameView;
	TextView priceUnitView;
	TextView unitView;
}
