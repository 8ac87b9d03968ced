/*
 * Builds the all-devices line-chart row, which sums several devices' usage into one series. The
 * constructor creates a zero-filled series sized to the labels. addSeries adds each incoming list
 * into that series element by element, and addSeriesWithRatio also records the price factor that
 * scales the total and the chart. getView inflates the shared line-chart layout on first use and
 * caches its views in a SummaryChartHolder. It then shows the scaled total and the price per unit,
 * and registers this item as the click listener of the unit text, so clicks are forwarded to the
 * OnTotalClickListener.
 */
package com.brameria.smartaircondition.home.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 纵轴为用电量，横轴为日期
 */

public final class SummaryChartItem extends ChartItem implements View.OnClickListener {
	/*
	 * 填充色
	 */
	private ArrayList<Integer> fillColors;
	/**
	 * Each addSeries call whose list matches the label count adds one fill color and one line
	 * color; both lists go to the helper as arrays.
	 */
	private ArrayList<Integer> lineColors;
	/**
	 * After construction this always holds a single list, and addSeries adds into it instead of
	 * appending new lists.
	 */
	private List<List<Float>> series;
	private ArrayList<String> labels;
	/**
	 * The price per unit stays 0 until addSeriesWithRatio is called, so the total shows 0.00 until
	 * then.
	 */
	private float ratio;
	private boolean ratioApplied;
	private String allDevicesLabel = "所有设备";
	private Context context;
	private OnTotalClickListener listener;

	public SummaryChartItem(ArrayList<String> labels, Context context) {
		this.context = context;
		this.labels = labels;
		this.series = new ArrayList<List<Float>>();
		// labels must be set first, because the zero series takes its length from them.
		addEmptySeries();
		this.fillColors = new ArrayList<Integer>();
		lineColors = new ArrayList<Integer>();
	}

	/**
	 * Sums every point across all series, then multiplies once by ratio; for example, points 1, 2
	 * and 3 with ratio 0.5 give "3.00".
	 */
	private String compuateTotal() {
		float total = 0;
		for (int i = 0; i < series.size(); i++) {
			List<Float> points = this.series.get(i);
			for (int j = 0; j < points.size(); j++) {
				total += points.get(j);
			}
		}
		total *= ratio;
		String result = String.format(Locale.CHINA, "%.2f", total);
		return result;
	}

	@Override
	public int getViewType() {
		return 2;
	}

	@Override
	public View getView(View convertView, Context c) {
		SummaryChartHolder holder;
		if (convertView == null) {
			holder = new SummaryChartHolder();
			convertView = LayoutInflater.from(c).inflate(R.layout.list_item_linechart, null);
			holder.chart = (LineChart) convertView.findViewById(R.id.chart);
			holder.helper = new LineChartHelper(this.context, holder.chart);
			holder.helper.configure("0.00");
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceUnitView = (TextView) convertView.findViewById(R.id.tv_price_unit);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(holder);
		} else {
			holder = (SummaryChartHolder) convertView.getTag();
		}
		holder.nameView.setText(allDevicesLabel);
		holder.priceUnitView.setText("");
		// Float concatenation, so a ratio of 0.5 shows as "0.5元/度".
		holder.unitView.setText(this.ratio + "元/度");
		holder.unitView.setOnClickListener(this);
		holder.helper.setUnit("度");
		// setText above resets the name, so the total is appended only once per call. The color
		// lists then become arrays for the helper, and the line-color array is sized by
		// fillColors, which always holds the same count.
		holder.nameView.append(String.format("(7天总和:%s元)", compuateTotal()));
		// show it
		holder.helper.showMultipleData(labels, this.series,
				this.fillColors.toArray(new Integer[fillColors.size()]),
				this.lineColors.toArray(new Integer[fillColors.size()]), ratio);
		return convertView;
	}

	public void setListener(OnTotalClickListener listener) {
		this.listener = listener;
	}

	public void setLabels(ArrayList<String> labels2) {
		this.labels = labels2;
	}

	public void addSeries(List<Float> values) {
		this.ratioApplied = false;
		// A null list or one of a different length is ignored, leaving the sum and the colors
		// unchanged.
		if (values != null && values.size() == this.labels.size()) {
			// 只处理1组记录,将多个结果汇总
			List<Float> old = this.series.get(0);
			for (int i = 0; i < values.size(); i++) {
				Float o = old.get(i);
				Float n = values.get(i);
				// Adds element by element: old [1, 2] plus values [3, 4] becomes [4, 6]; a null
				// element fails when it is unboxed.
				old.set(i, o + n);
			}
			// 根据series的大小来确定， 添加的颜色值
			int count = this.series.size();
			for (int i = 0; i < count; i++) {
				fillColors.add(Color.parseColor(LineChartHelper.hexColors[2]));
				lineColors.add(Color.parseColor(LineChartHelper.hexColors[1]));
			}
		}
	}

	public void addSeriesWithRatio(List<Float> values, float priceFactor) {
		// The ratio is stored before summing, and the factor from the last call applies to the
		// whole total.
		this.ratio = priceFactor;
		this.ratioApplied = true;
		addSeries(values);
	}

	/**
	 * Zeroes the single existing series or, if there is none, creates it; list.set throws if
	 * labels is now longer than that series.
	 */
	public void addEmptySeries() {
		int size = labels.size();
		if (series.size() == 1) {
			List<Float> list = series.get(0);
			for (int j = 0; j < size; j++) {
				list.set(j, 0f);
			}
		} else {
			List<Float> list = new ArrayList<Float>();
			for (int j = 0; j < size; j++) {
				list.add(0f);
			}
			series.add(list);
		}
	}

	/**
	 * Returns true until setListener is given a non-null listener.
	 */
	public boolean hasNoListener() {
		return listener == null;
	}

	@Override
	public void onClick(View v) {
		// Clicks that happen before a listener is set are dropped.
		if (listener != null) {
			listener.onTotalClick();
		}
	}

}
