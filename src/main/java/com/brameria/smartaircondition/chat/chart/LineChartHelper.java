/*
 * Drives an MPAndroidChart line chart that has some custom extensions. configure applies fixed
 * styling, a DecimalFormat value formatter and a bundled typeface. showData draws one series,
 * showMultipleData draws several, and updateData rewrites the first series in place while carrying
 * forward each point's circle and line visibility. Each entry's x index is its position in
 * timeArray, so a value list is drawn only when its length matches. The helper is also the chart's
 * gesture and selection listener, and it only logs those events.
 */
package com.brameria.smartaircondition.chat.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import cn.eldario.common.util.AppLog;

import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.github.mikephil.charting.utils.YLabels;
import com.brameria.smartaircondition.R;

import java.util.ArrayList;
import java.util.List;

public final class LineChartHelper implements OnChartGestureListener,
		OnChartValueSelectedListener {
	private LineChart chart;
	private Context context;
	
	public LineChartHelper(Context context, LineChart chart) {
		this.chart = chart;
		this.context = context;
	}
	
	/**
	 * Sets the unit text drawn inside the chart; does nothing if the chart is null.
	 */
	public final void setUnit(String unit){
		if(chart != null){
			chart.setUnit(unit);  
			chart.setDrawUnitsInChart(true);
			
		}
	}

	/**
	 * @param color1
	 *            点的颜色
	 * @param color2
	 *            点与点之间的连接线颜色
	 */
	public final void showData(ArrayList<String> timeArray,
			 List<Float> valueArray, String color1, String color2,boolean showAnimation,float Scale_factor) {
		
		chart.getXLabels().mXAxisLabelModulus = 1;
		
		LineData data = null;
		 // A series is drawn only when valueArray has exactly one value per label; otherwise the
		 // chart gets the x labels with no data set.
		 if (valueArray != null && valueArray.size()==timeArray.size()) {
			int point_count = timeArray.size();
				ArrayList<Entry> valArrays = new ArrayList<Entry>();
				for (int i = 0; i < point_count; i++) {
					Entry bean = new Entry(valueArray.get(i), i);
					valArrays.add(bean);
				}

				LineDataSet set = new LineDataSet(valArrays, "");
				
				set.setDrawCubic(true);

				// Colour strings go through Color.parseColor, so they must be in a form such as
				// #RRGGBB; an unrecognised string throws IllegalArgumentException.
				set.setColor(Color.parseColor(color2));
				set.setCircleColor(Color.parseColor(color1));

				// line thickness and point size
				set.setLineWidth(1f);
				set.setCircleSize(2.5f);

				set.setHighLightColor(Color.rgb(244, 117, 117));

				// set the filled area
				set.setFillAlpha(110);
				set.setFillColor(Color.RED);
				set.setFillAlpha(65);
				set.setFillColor(Color.BLACK);

				ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
				sets.add(set);
				data = new LineData(timeArray,sets);
			}else{
				data = new LineData(timeArray);
			}
		 chart.setElecFactor(Scale_factor);  
		 chart.setSecondUnit("元");              //附加单位
		 chart.setData(data);
		 
		if(showAnimation){
			chart.animateXY(700, 700);
		}
		
		 chart.getLegend().setForm(LegendForm.CIRCLE);  //设置图例
		 
	}

	/**
	 * @param circleColors
	 *            点的颜色
	 * @param colors
	 *            点与点之间的连接线颜色
	 */
	public final void showMultipleData(ArrayList<String> timeArray,
			List<List<Float>> valuesArrayList, Integer[] circleColors,Integer[] colors,float Scale_factor) {
		
		// Series i uses colors[i] and circleColors[i], so both arrays need at least as many
		// entries as valuesArrayList. A null list or an empty colors array only logs a message.
		chart.getXLabels().mXAxisLabelModulus = 1;
		 ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		 if (null != valuesArrayList && colors.length > 0) {
			 
			 for(int i=0;i<valuesArrayList.size();i++){
					List<Float> valueArray = valuesArrayList.get(i);
					
					// A series whose length differs from timeArray's is skipped; later series
					// still pick colours by their position in the list.
					if (valueArray != null && valueArray.size()==timeArray.size()) {
						int point_count = timeArray.size();
							ArrayList<Entry> valArrays = new ArrayList<Entry>();
							for (int j = 0; j < point_count; j++) {
								Entry bean = new Entry(valueArray.get(j), j);
								valArrays.add(bean);
							}

							LineDataSet set = new LineDataSet(valArrays, "");
							
							set.setDrawCubic(true);

							set.setColor(colors[i]);
							set.setCircleColor(circleColors[i]);

							// line thickness and point size
							set.setLineWidth(1.2f);
							set.setCircleSize(3f);

							set.setHighLightColor(Color.rgb(244, 117, 117));

							// set the filled area
							set.setFillAlpha(110);
							set.setFillColor(Color.RED);
							set.setFillAlpha(65);
							set.setFillColor(Color.BLACK);

							sets.add(set);
					}
					
					// The data is rebuilt and set, and the animation restarted, on every pass;
					// after the last pass the chart holds every matching series.
					LineData data = new LineData(timeArray,sets);
					chart.setElecFactor(Scale_factor);
					chart.setSecondUnit("元");              //附加单位
					chart.setData(data);
					 
					chart.animateXY(700, 700);
					chart.getLegend().setForm(LegendForm.CIRCLE);  //设置图例
				}
			 
			} else {
				AppLog.info("No, that is amazing!");
			 }
		
	}

	/**
	 * Keeps each point's circle flag while replacing the first data set's values, and leaves a
	 * chart without data unchanged. New point i takes old flag i, except the last point, which
	 * takes flagLast. A segment into point i is drawn only when points i - 1 and i both keep their
	 * circles. With 9 old points and 9 new values, new points 0 to 7 take old flags 1 to 8, so the
	 * window slides one place.
	 */
	public final void updateData(List<Float> values, boolean flagLast) {
		LineData data = chart.getData();
		if (data != null) {
			LineDataSet set = data.getDataSetByIndex(0);
			// If the data has no first set, a new one is added, styled like showData's, with
			// hexColors[0] for the circles and hexColors[1] for the line.
			if (set == null) {
				set = new LineDataSet(null, "");
				
				set.setFillAlpha(110);
				set.setFillColor(Color.RED);
				set.setFillAlpha(65);
				set.setFillColor(Color.BLACK);

				set.setLineWidth(1f);
				set.setCircleSize(2.5f);

				set.setHighLightColor(Color.rgb(244, 117, 117));
				set.setColor(Color.parseColor(hexColors[1]));
				set.setCircleColor(Color.parseColor(hexColors[0]));

				data.addDataSet(set);
			}

			// Flags are read before each entry is removed, because removing the entry drops its
			// flag.
			int counts = data.getYValCount();
			boolean flag2 = true;
			ArrayList<Boolean> flagArrayList = new ArrayList<Boolean>();
			for (int i = 0; i < counts; i++) {
				Entry en = set.getEntryForXIndex(i);
				boolean flag = en.isNeedDrawCircle();
				flagArrayList.add(flag);

				data.removeEntry(i, 0);
			}

			// When there were 9 old points, dropping the oldest flag moves the flag of old point k
			// onto new point k - 1.
			if (9 == flagArrayList.size()) {
				flagArrayList.remove(0);
			}

			for (int i = 0; i < values.size(); i++) {
				Entry entry = new Entry(values.get(i), i);
				if (i > 0) {
					// Indexes past the saved flags default to true, so points beyond the old count
					// draw both circle and line.
					flag2 = (i - 1) < flagArrayList.size() ? flagArrayList.get(i - 1) : true;
				}
				if (i == (values.size() - 1)) {
					entry.setNeedDrawCircle(flagLast);
					flag2 = flag2 && flagLast;
					entry.setNeedDrawLine(flag2);
				} else {
					boolean flag = i < flagArrayList.size() ? flagArrayList.get(i) : true;
					entry.setNeedDrawCircle(flag);
					flag2 = flag2 && flag;
					entry.setNeedDrawLine(flag2);
				}
				data.addEntry(entry, 0);
			}

			// Entries were changed in place, so the chart must recompute its state and redraw.
			chart.notifyDataSetChanged();
			chart.invalidate();
		}
	}

	/**
	 * Default palette; updateData uses entry 0 for circles and entry 1 for the line.
	 */
	public final static String[] hexColors = { "#FFDF00", "#B2B2B2",
			"#41BE2D", "#D9D9D9" };

	/**
	 * strPattern must be a valid DecimalFormat pattern; it formats the y values, which are drawn
	 * at each point while the y-axis labels stay hidden.
	 */
	public final void configure(final String strPattern) {
		chart.setOnChartGestureListener(this);
		chart.setOnChartValueSelectedListener(this);

		ValueFormatter formatter = new LineValueFormatter(this,strPattern);
		chart.setValueFormatter(formatter);
		
		chart.setStartAtZero(true);
		chart.setDrawYValues(true);
		chart.setDrawYLabels(false);
		chart.setValueTextSize(11f);
		chart.setOffsets(40, 0, 40, 0);

		chart.setBorderColor(context.getResources().getColor(R.color.gray));
		chart.setDrawBorder(true);
		chart.setBorderPositions(new BorderPosition[] { BorderPosition.BOTTOM });
		chart.setDescription("");
		chart.setNoDataText("");
		chart.setNoDataTextDescription("未请求到数据");

		chart.setDrawVerticalGrid(false);
		chart.setDrawHorizontalGrid(true);

		chart.setDrawLegend(false);
		chart.setHighlightEnabled(true);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(true);
		chart.setBackgroundColor(Color.rgb(255, 255, 255));

		chart.setHighlightIndicatorEnabled(false);

		// OpenSans-Regular.ttf must be in the assets; createFromAsset fails at runtime if it
		// cannot be loaded.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Regular.ttf");

		XLabels xLabels = chart.getXLabels();
		xLabels.setCenterXLabelText(false);
		xLabels.setAdjustXLabels(true);
		xLabels.setPosition(XLabelPosition.BOTTOM);
		xLabels.setTypeface(tf);
		xLabels.setTextSize(11f);
		xLabels.setAvoidFirstLastClipping(true);

		YLabels yLabels = chart.getYLabels();
		yLabels.setDrawTopYLabelEntry(true);
		yLabels.setTypeface(tf);
		yLabels.setLabelCount(5);
		yLabels.setTextSize(11f);
	}

	/**
	 * The gesture and selection callbacks only write log messages.
	 */
	@Override
	public void onChartSingleTapped(MotionEvent me) {
		AppLog.info("Chart single-tapped.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		AppLog.info("Chart double-tapped.");
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		AppLog.info("Chart longpressed.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		AppLog.info("Chart flinged. VeloX: " + velocityX + ", VeloY: "
				+ velocityY);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
		AppLog.info("Entry selected : " + e.toString());
	}

	@Override
	public void onNothingSelected() {
		AppLog.info("Nothing selected.");
	}

}
