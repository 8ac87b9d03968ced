/*
 * Configures an MPAndroidChart LineChart and fills it with one or more lines. initShowStyle sets
 * value formatting, an optional unit, border, axis fonts and touch behaviour, and is meant to run
 * before data arrives. The setData overloads build data sets from x labels plus y values and
 * replace the chart data. setDefaultData draws a flat zero line. addEntry and removeLastEntry edit
 * data set 0 in place, and addEntry keeps per-point circle and line flags. Chart events are only
 * logged.
 */
package com.brameria.smartaircondition.chat.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LineChartSetting implements OnChartGestureListener, OnChartValueSelectedListener {

	public static final float LINE_WIDTH = 3;
	public static final float CIRCLE_WIDTH = 4;
	public static final int TEXT_SIZE_DP = 11;
	private static final int BORDER_OFFSET = 40;

	/**
	 * createSet uses index 0 for circle color and index 1 for line color.
	 */
	public static final String[] colors = { "#FFDF00", // 圆点颜色
			"#B2B2B2",// 线的颜色
			"#41BE2D",
			"#D9D9D9",

	};

	private LineChart mChart;
	/**
	 * Used to resolve the border color resource and to load the typeface asset.
	 */
	private Context mContext;

	public LineChartSetting(Context context, LineChart chart) {
		super();
		mChart = chart;
		mContext = context;
	}

	/**
	 * 初始化控件状态, unit 不为空时显示单位
	 * @param unit 
	 */
	public void initShowStyle(final String formatString, String unit) {
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);

		// Builds a new DecimalFormat from formatString on every call; with "0.0", the value 23.46f
		// prints as "23.5".
		ValueFormatter formatter = new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				DecimalFormat decimalFormat = new DecimalFormat(formatString); // 格式化小数..

				return decimalFormat.format(value);
			}
		};
		mChart.setValueFormatter(formatter);
		// With a null unit, no unit is set here; showUnit can add one later.
		if (unit != null) {
			mChart.setUnit(unit);
			mChart.setDrawUnitsInChart(true);
		}

		mChart.setStartAtZero(true);
		mChart.setDrawYValues(true);
		mChart.setDrawYLabels(false);
		mChart.setValueTextSize(TEXT_SIZE_DP);
		mChart.setOffsets(BORDER_OFFSET, 0, BORDER_OFFSET, 0);
		// Resolves the resource id to an actual color value before passing it to the chart.
		mChart.setBorderColor(mContext.getResources().getColor(R.color.gray));
		mChart.setDrawBorder(true);

		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM });
		mChart.setDescription("");
		mChart.setNoDataTextDescription("未请求到数据");
		mChart.setDrawVerticalGrid(false);
		mChart.setDrawHorizontalGrid(true);
		mChart.setDrawLegend(false);
		// 点击效果
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setBackgroundColor(Color.rgb(255, 255, 255));
		mChart.setHighlightIndicatorEnabled(false);

		// Loads the font from assets on each call; both axes use it.
		Typeface mTf = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");

		XLabels xl = mChart.getXLabels();
		xl.setCenterXLabelText(false); // 文字不居中显示
		xl.setAdjustXLabels(true); // 文字偏移
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTypeface(mTf);
		xl.setTextSize(TEXT_SIZE_DP);
		xl.setAvoidFirstLastClipping(true);

		YLabels yl = mChart.getYLabels();
		yl.setDrawTopYLabelEntry(true);
		yl.setTypeface(mTf);
		yl.setLabelCount(5);
		yl.setTextSize(TEXT_SIZE_DP);
	}

	/**
	 * Does nothing when the unit or the chart is null; otherwise it has the same effect as passing
	 * a unit to initShowStyle.
	 */
	public void showUnit(String u) {
		if (u != null && mChart != null) {
			mChart.setUnit(u);
			mChart.setDrawUnitsInChart(true);
		}
	}

	public void initShowStyle(final String formatString) {
		initShowStyle(formatString, null);
	}

	/**
	 * Adds one entry with value 0 per label, so the line runs flat along the axis. Both color
	 * strings go through Color.parseColor, which throws IllegalArgumentException for a string it
	 * cannot parse.
	 */
	public void setDefaultData(ArrayList<String> xValues, String colorCircle, String colorLine) {
		ArrayList<String> xVals = xValues;
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < xValues.size(); i++) {
			yVals.add(new Entry(0.0f, i));
		}
		LineDataSet set1;
		set1 = new LineDataSet(yVals, "");
		set1.setFillAlpha(110);
		set1.setFillColor(Color.RED);
		set1.setFillAlpha(65);
		set1.setFillColor(Color.BLACK);
		set1.setLineWidth(LINE_WIDTH);
		set1.setCircleSize(CIRCLE_WIDTH);
		set1.setColor(Color.parseColor(colorLine));// 线
		set1.setCircleColor(Color.parseColor(colorCircle));
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		LineData data = new LineData(xVals, dataSets);
		mChart.setData(data);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
	}

	/**
	 * 多条折线
	 * @param xValues x轴坐标
	 * @param totalValues 所有值
	 * @param circleColor
	 * @param lineColor
	 */
	public void setData(ArrayList<String> xValues, List<List<Float>> totalValues, Integer[] circleColor, Integer[] lineColor,
			boolean animationFlag) {
		// Sets the x-label step field directly to 1 before the new data is applied.
		mChart.getXLabels().mXAxisLabelModulus = 1;
		ArrayList<String> xVals = xValues;

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		// Returns without touching the chart when there are no series or no line colors.
		if (totalValues == null || lineColor.length <= 0) {
			LogUtil.log("No, that is amazing!");
			return;
		}
		// The series index i picks lineColor[i] and circleColor[i], counting skipped series too,
		// so both arrays need at least totalValues.size() elements.
		for (int i = 0; i < totalValues.size(); i++) {
			List<Float> yValues = totalValues.get(i); // 一组Y值

			// A series that is null or whose length differs from the label count is left out; with
			// 7 labels, a 6-value series is skipped.
			if (yValues != null && yValues.size() == xVals.size()) {
				ArrayList<Entry> yVals = new ArrayList<Entry>();

				for (int j = 0; j < xVals.size(); j++) {
					Float yStr = yValues.get(j);
					Entry entry = new Entry(yStr, j);
					yVals.add(entry);
				}
				LineDataSet set1;
				set1 = new LineDataSet(yVals, "");
				set1.setFillAlpha(110);
				set1.setFillColor(Color.RED);
				set1.setFillAlpha(65);
				set1.setFillColor(Color.BLACK);
				set1.setLineWidth(LINE_WIDTH + 0.6f);
				set1.setCircleSize(CIRCLE_WIDTH + 0.8f);
				set1.setHighLightColor(Color.rgb(244, 117, 117));
				set1.setColor(lineColor[i]);// 线
				set1.setCircleColor(circleColor[i]);// 小
				dataSets.add(set1);
			} else {

				@SuppressWarnings("unused")
				LineData data = new LineData(xVals);
			}
			// Chart data is rebuilt on each pass from the series accepted so far, so after the
			// last pass the chart holds all of them; when animationFlag is set, the animation
			// restarts on every pass.
			LineData data = new LineData(xVals, dataSets);
			mChart.setData(data);
			if (animationFlag)
				mChart.animateXY(700, 700);
			Legend l = mChart.getLegend();
			l.setForm(Legend.LegendForm.CIRCLE);
		}

	}

	/**
	 * 设置Y轴数据
	 * 
	 * @param xValues
	 *            x坐标
	 * @param yValues
	 *            y值
	 * @param circleColor
	 *            圆点颜色
	 * @param lineColor
	 *            线颜色
	 * @param dataAnimation
	 *            是否要执行动画
	 */
	public void setData(ArrayList<String> xValues, List<Float> yValues, String circleColor, String lineColor,
			boolean dataAnimation) {
		// Delegates with factor 1f, which leaves the values unscaled.
		setData(xValues, yValues, circleColor, lineColor, dataAnimation, 1f);
	}

	public void setData(ArrayList<String> xValues, List<Float> yValues, String circleColor, String lineColor,
			boolean dataAnimation, float miniNum) {
		mChart.getXLabels().mXAxisLabelModulus = 1;
		ArrayList<String> xVals = xValues;
		LineData data;

		// A line is drawn only when yValues has exactly one value per label; otherwise the chart
		// gets labels and no data set.
		if (yValues != null && yValues.size() == xVals.size()) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();

			for (int i = 0; i < xVals.size(); i++) {
				Float yStr = yValues.get(i);
				// Scales each value: with miniNum 0.1, the value 235 is plotted as 23.5. A null
				// element throws NullPointerException when unboxed.
				Entry entry = new Entry(yStr * miniNum, i);
				yVals.add(entry);
			}

			LineDataSet set1;
			set1 = new LineDataSet(yVals, "");
			set1.setFillAlpha(110);
			set1.setFillColor(Color.RED);
			set1.setFillAlpha(65);
			set1.setFillColor(Color.BLACK);
			set1.setLineWidth(LINE_WIDTH);
			set1.setCircleSize(CIRCLE_WIDTH);
			set1.setHighLightColor(Color.rgb(244, 117, 117));
			set1.setColor(Color.parseColor(lineColor));// 线
			set1.setCircleColor(Color.parseColor(circleColor));

			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1);

			data = new LineData(xVals, dataSets);

		} else {
			data = new LineData(xVals);

		}
		mChart.setData(data);
		if (dataAnimation) {
			mChart.animateXY(700, 700);
		}

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
	}

	/**
	 * Both remaining overloads always animate.
	 */
	public void setData(ArrayList<String> xValues, List<Float> yValues, String circleColor, String lineColor) {
		setData(xValues, yValues, circleColor, lineColor, true, 1f);
	}

	public void setData(ArrayList<String> xValues, List<Float> yValues, String circleColor, String lineColor,
			float miniNum) {
		setData(xValues, yValues, circleColor, lineColor, true, miniNum);
	}

	/*
	 * *********************************************************************** **
	 * ******************************************样本数据设置
	 * ********************************************************************
	 */

	public void addEntry(List<Float> yValues, boolean isShow) {

		// Rebuilds data set 0 from yValues while carrying over the circle flag of each earlier
		// point. When the chart already holds 9 values, the oldest flag is dropped, so flags shift
		// one place left. Each point except the last takes the flag at its own position, and the
		// last point takes isShow. yValues may hold at most one more value than the saved flags;
		// otherwise blist.get throws IndexOutOfBoundsException.
		LineData data = mChart.getData();

		if (data != null) {

			LineDataSet set = data.getDataSetByIndex(0);
			// If no data set exists yet, one is created with the default style.
			if (set == null) {
				set = createSet();
				data.addDataSet(set);
			}
			int count = data.getYValCount();
			ArrayList<Boolean> blist = new ArrayList<Boolean>();
			for (int i = 0; i < count; i++) {
				Entry entry = set.getEntryForXIndex(i);
				boolean b = entry.isNeedDrawCircle();
				blist.add(b);
				data.removeEntry(i, 0); // 删除旧的, 添加新的 , 重新绘制
			}
			// At the 9-value limit, dropping the first flag makes new point i reuse the flag of
			// old point i + 1.
			if (MAX_NUMBER == blist.size()) {
				blist.remove(0);
			}
			// The first point has no predecessor, so starting with true makes its line flag depend
			// only on its own circle flag.
			boolean lastBooleanDrawCircle = true;
			// 之前的点的信息保存完成,下面开始绘图
			for (int i = 0; i < yValues.size(); i++) {
				Entry entry = new Entry(yValues.get(i), i);
				if (i > 0) {
					lastBooleanDrawCircle = blist.get(i - 1);
				}

				if (i == yValues.size() - 1) {// 最后一个

					entry.setNeedDrawCircle(isShow);
					// A line is drawn into a point only when both it and the previous point show
					// circles. With saved flags true, false and isShow true, the points get
					// circles true, false, true and lines true, false, false.
					entry.setNeedDrawLine(lastBooleanDrawCircle && isShow);
				} else {
					boolean b = blist.get(i);
					entry.setNeedDrawCircle(b);
					entry.setNeedDrawLine(lastBooleanDrawCircle && b);// 有一个false时就不划线

				}

				data.addEntry(entry, 0);
			}

			// Recomputes ranges from the changed entries before invalidate redraws.
			mChart.notifyDataSetChanged();

			mChart.invalidate();

		}

	}

	/**
	 * nextInt(10) yields 0 to 9; the five even values give true, so the result is true about half
	 * the time, and it is logged.
	 */
	public boolean randomBoolean() {
		Random random = new Random();
		int nextInt = random.nextInt(10);
		boolean b = false;
		if (nextInt % 2 == 0) {
			b = true;
		}
		LogUtil.log("randomBoolean : " + b);
		return b;

	}

	/**
	 * Starts with no entries and uses the same style as the single-line setData, taking its colors
	 * from the colors array.
	 */
	private LineDataSet createSet() {

		LineDataSet set = new LineDataSet(null, "");
		set.setFillAlpha(110);
		set.setFillColor(Color.RED);
		set.setFillAlpha(65);
		set.setFillColor(Color.BLACK);
		set.setLineWidth(LINE_WIDTH);
		set.setCircleSize(CIRCLE_WIDTH);
		set.setHighLightColor(Color.rgb(244, 117, 117));
		set.setColor(Color.parseColor(colors[1]));// 线
		set.setCircleColor(Color.parseColor(colors[0]));

		return set;
	}

	/**
	 * The value count at which addEntry discards the oldest saved flag.
	 */
	private final static int MAX_NUMBER = 9;

	/**
	 * 删除最后一个元素
	 */
	public void removeLastEntry() {

		LineData data = mChart.getData();

		if (data != null) {
			LineDataSet set = data.getDataSetByIndex(0);
			if (set != null) {
				// Looks up the entry at x index entryCount - 1, which is the last point when x
				// indices run from 0 upward, as the setData methods assign them.
				Entry e = set.getEntryForXIndex(set.getEntryCount() - 1);
				data.removeEntry(e, 0);
				mChart.notifyDataSetChanged();
				mChart.invalidate();
			}
		}
	}

	/*
	 * *********************************************************************** **
	 * ****************************监 听 器*********************
	 */

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {

		// Each listener callback only writes the event to the log.
		LogUtil.log("Entry selected : " + e.toString());
	}

	@Override
	public void onNothingSelected() {

		LogUtil.log("Nothing selected.");
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {

		LogUtil.log("Chart longpressed.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

		LogUtil.log("Chart double-tapped.");
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

		LogUtil.log("Chart single-tapped.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

		LogUtil.log("Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
	}
}
