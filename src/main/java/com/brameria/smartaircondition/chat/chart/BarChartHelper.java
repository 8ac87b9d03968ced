/*
 * Wraps an MPAndroidChart bar chart. configure applies fixed styling, axis labels and a number
 * formatter. showData or showScaledData then turn a flat list of value pairs into two-segment
 * stacked bars and replace the chart's data. The helper registers itself as the chart's gesture
 * and selection listener, but every callback is empty. Call configure before the show methods so
 * the formatter and axis settings are in place when the data is drawn.
 */
package com.brameria.smartaircondition.chat.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.github.mikephil.charting.utils.YLabels;
import com.brameria.smartaircondition.R;

import java.util.ArrayList;

public final class BarChartHelper implements OnChartGestureListener,
		OnChartValueSelectedListener {
	private BarChart chart;

	public BarChartHelper(BarChart chart) {
		this.chart = chart;
	}

	/**
	 * strPattern must be a valid DecimalFormat pattern, because BarValueFormatter builds a
	 * DecimalFormat from it each time a value is formatted.
	 */
	@SuppressLint("ResourceAsColor")
	public final void configure(final String strPattern) {
		chart.setOnChartGestureListener(this);
		chart.setOnChartValueSelectedListener(this);

		ValueFormatter formatter = new BarValueFormatter(this,strPattern);
		chart.setValueFormatter(formatter);
		chart.setMaxVisibleValueCount(60);
		chart.setDrawValuesForWholeStack(true);

		chart.set3DEnabled(false);
		chart.setDrawBarShadow(false);
		chart.setStartAtZero(true);
		chart.setDrawYValues(false);
		chart.setDrawYLabels(true);
		chart.setValueTextSize(11f);
		chart.setOffsets(40, 0, 40, 0);
		chart.setBorderColor(R.color.gray);
		chart.setDrawBorder(true);
		chart.setBorderPositions(new BorderPosition[] { BorderPosition.BOTTOM });
		chart.setDescription("");
		chart.setNoDataTextDescription("You need to provide data for the chart.");

		chart.setDrawVerticalGrid(false);
		chart.setDrawHorizontalGrid(true);

		chart.setDrawLegend(false);
		chart.setHighlightEnabled(true);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(true);

		chart.setHighlightIndicatorEnabled(false);

		XLabels xLabels = chart.getXLabels();
		xLabels.setCenterXLabelText(true);
		xLabels.setPosition(XLabelPosition.BOTTOM);
		xLabels.setTextSize(11f);

		YLabels yLabels = chart.getYLabels();
		yLabels.setDrawTopYLabelEntry(true);
		yLabels.setLabelCount(5);
		yLabels.setTextSize(11f);
	}

	/**
	 * Segment colours for each stacked bar: the first value of a pair gets the first colour and
	 * the second value gets the second.
	 */
	private int[] colors = new int[] { Color.parseColor("#FC5658"),
			Color.parseColor("#CCCCCC") };

	/**
	 * valueArray must hold an even number of values, two per bar; an odd count throws when the
	 * loop reads i + 1. For [3, 1, 5, 2] it builds a bar at x index 0 with stack [3, 1] and a bar
	 * at x index 1 with stack [5, 2], so timeArray needs one label per bar.
	 */
	public final void showData(ArrayList<String> timeArray,
			ArrayList<Float> valueArray) {
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

		// values come in pairs, each pair forms one stacked bar
		for (int i = 0; i < valueArray.size(); i += 2) {
			BarEntry bean = new BarEntry(new float[] { valueArray.get(i),
					valueArray.get(i + 1) }, i / 2);
			yVals.add(bean);
		}

		BarDataSet set = new BarDataSet(yVals, "");
		set.setColors(colors);

		ArrayList<BarDataSet> datas = new ArrayList<BarDataSet>();
		datas.add(set);

		BarData bardata = new BarData(timeArray, datas);
		chart.setData(bardata);
		// Each call replaces any previous data and animates the bars growing along Y over 700 ms.
		chart.animateY(700);
	}
	
	/**
	 * Same as showData, but both segments are multiplied by scale before stacking; with scale 0.5
	 * the pair [3, 1] becomes [1.5, 0.5].
	 */
	public final void showScaledData(ArrayList<String> timeArray,
			ArrayList<Float> valueArray,float scale) {
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		for (int i = 0; i < valueArray.size(); i += 2) {
			BarEntry bean = new BarEntry(new float[] { valueArray.get(i) * scale,
					valueArray.get(i + 1) * scale }, i / 2);
			yVals.add(bean);
		}

		BarDataSet set = new BarDataSet(yVals, "");
		set.setColors(colors);

		ArrayList<BarDataSet> datas = new ArrayList<BarDataSet>();
		datas.add(set);

		BarData bardata = new BarData(timeArray, datas);
		chart.setData(bardata);
		chart.animateY(700);
	}

	/**
	 * The listener interfaces require these gesture and selection callbacks; here they do nothing.
	 */
	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,
			float velocityX, float velocityY) {
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
	}

	@Override
	public void onNothingSelected() {
	}

}
