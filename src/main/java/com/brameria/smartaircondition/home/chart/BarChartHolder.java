/*
 * Caches the bar chart, its helper and the label views of one inflated row, so a reused row skips
 * repeated view lookups.
 */
package com.brameria.smartaircondition.home.chart;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.brameria.smartaircondition.chat.chart.BarChartHelper;

final class BarChartHolder {
	BarChart chart;
	BarChartHelper helper;
	TextView nameView;
	TextView powerView;
	FrameLayout powerLayout;

}
