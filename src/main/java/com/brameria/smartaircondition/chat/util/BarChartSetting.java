/*
 * Configures an MPAndroidChart BarChart for stacked two-part bars and loads data into it. The
 * constructor stores the chart. initShowStyle applies formatting, axis, border and touch settings
 * once. The setData overloads then turn a flat list of floats into one stacked bar for each pair
 * of values. The class registers itself as the chart's gesture and selection listener, but its
 * callbacks do nothing.
 */
package com.brameria.smartaircondition.chat.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.brameria.smartaircondition.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BarChartSetting implements OnChartGestureListener, OnChartValueSelectedListener {

	public static final float LINE_WIDTH = 3;
	public static final float CIRCLE_WIDTH = 4;
	public static final int TEXT_SIZE_DP = 11;
	private static final int BORDER_OFFSET = 40;
	/**
	 * One color per stack segment, in the same order as the two values inside each pair.
	 */
	private int[] colors = new int[] { Color.parseColor("#FC5658"), Color.parseColor("#CCCCCC") };

	private BarChart mChart;

	public BarChartSetting(BarChart barChart) {
		super();
		mChart = barChart;
	}

	// 初始化控件状态
	@SuppressLint("ResourceAsColor")
	public void initShowStyle(final String formatString) {

		// Registers this object so that the empty callbacks below receive the chart's events.
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);

		// Builds a new DecimalFormat from the caller's pattern on every call; with "0.0", the
		// value 12.34f is shown as "12.3".
		ValueFormatter formatter = new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				  DecimalFormat decimalFormat = new DecimalFormat(formatString); // 格式化小数 .
				return	 decimalFormat.format(value);
			}
		};
		mChart.setValueFormatter(formatter);
		mChart.setMaxVisibleValueCount(60);
		mChart.setDrawValuesForWholeStack(true);
		mChart.set3DEnabled(false);
		mChart.setDrawBarShadow(false);
		mChart.setStartAtZero(true);
		mChart.setDrawYValues(false);
		mChart.setDrawYLabels(true);
		mChart.setValueTextSize(TEXT_SIZE_DP);
		// Pads 40 units on the left and right and nothing at the top or bottom.
		mChart.setOffsets(BORDER_OFFSET, 0, BORDER_OFFSET, 0);
		mChart.setBorderColor(R.color.gray);
		mChart.setDrawBorder(true);
		// Draws only the bottom edge of the border.
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM });
		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");
		mChart.setDrawVerticalGrid(false);
		mChart.setDrawHorizontalGrid(true);
		mChart.setDrawLegend(false);
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setHighlightIndicatorEnabled(false);// 点击bar的九宫格效果

		XLabels xl = mChart.getXLabels();
		xl.setCenterXLabelText(true);
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTextSize(TEXT_SIZE_DP);

		YLabels yl = mChart.getYLabels();
		yl.setDrawTopYLabelEntry(true);
		yl.setLabelCount(5);
		yl.setTextSize(TEXT_SIZE_DP);
	}

	// listData 中每两个值组成一根堆叠柱
	public void setData(ArrayList<String> xVals, ArrayList<Float> listData, boolean animFlag) {
		// Reads listData two at a time, so it must hold an even count; with an odd count, get(i +
		// 1) throws IndexOutOfBoundsException. Values 0 and 1 form the bar at x index 0, values 2
		// and 3 form the bar at x index 1, and so on, so xVals needs one label per bar.
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < listData.size(); i += 2) {
			float f1 = listData.get(i);
			float f2 = listData.get(i + 1);
			// i / 2 maps a list position to its bar index: i = 4 gives bar 2.
			yVals1.add(new BarEntry(new float[] { f1, f2 }, i / 2));
		}
		BarDataSet set1;

		set1 = new BarDataSet(yVals1, "");
		set1.setColors(colors);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		// Replaces whatever data the chart held before.
		mChart.setData(data);

		if (animFlag) {
			// Grows the bars up from the axis over 700 ms.
			mChart.animateY(700);
		}
	}

	
	/**
	 * 
	 * @param xVals
	 * @param listData
	 * @param animFlag
	 * @param miniNum
	 * 每个值乘以的系数
	 */
	public void setData(ArrayList<String> xVals, ArrayList<Float> listData, boolean animFlag, float miniNum) {
		// Works like the three-argument setData, except each value is multiplied by miniNum first;
		// with miniNum 0.5, the pair 8 and 2 is drawn as 4 and 1.
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < listData.size(); i += 2) {
			float f1 = listData.get(i) *miniNum;
			float f2 = listData.get(i + 1) * miniNum;
			yVals1.add(new BarEntry(new float[] { f1, f2 }, i / 2));
		}
		BarDataSet set1;

		set1 = new BarDataSet(yVals1, "");
		set1.setColors(colors);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		mChart.setData(data);

		if (animFlag) {
			mChart.animateY(700);
		}
	}

	/**
	 * Convenience overloads that always animate.
	 */
	public void setData(ArrayList<String> xVals, ArrayList<Float> listData) {
		setData(xVals, listData, true);
	}

	public void setData(ArrayList<String> xVals, ArrayList<Float> listData, float miniNum) {
		setData(xVals, listData, true, miniNum);
	}

	/*
	 * *********************************************************************** ****************************监 听 器*********************
	 * **
	 */

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
	}

	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

}
