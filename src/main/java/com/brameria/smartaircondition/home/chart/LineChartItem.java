/*
 * Renders one line-chart list row for a single named series of values. getView inflates the layout
 * and caches its views in a LineChartHolder on first use. Every call then redraws the series
 * through the helper with the price factor and appends a cost total computed by compuateTotal to
 * the name. The price factor must be set before getView, because both the chart and the total read
 * it.
 */
package com.brameria.smartaircondition.home.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LineChartItem extends ChartItem {
	private ArrayList<String> labels;
	private List<Float> values;
	private String dateLabel;
	private String valueLabel;

	private String title;
	private String name;
	private String key;
	private DecimalFormat format;
	private float priceFactor;
	private boolean showCost;
	private Context context;

	public LineChartItem(String name, ArrayList<String> labels, List<Float> values, String dateLabel,
			String valueLabel, Context context, String key) {
		this.context = context;
		this.labels = labels;
		this.values = values;
		this.dateLabel = dateLabel;
		this.valueLabel = valueLabel;
		this.name = name;
		this.key = key;
		format = new DecimalFormat("#0.00");
	}

	/**
	 * Multiplies each value by the price factor, sums them and formats the result with two
	 * decimals; for example, values 2 and 3 with factor 0.5 give "2.50", and an empty list gives
	 * "0.00".
	 */
	private String compuateTotal() {
		float total = 0;
		for (int i = 0; i < values.size(); i++) {
			total += this.values.get(i) * priceFactor;
		}
		String result = String.format(Locale.CHINA, "%.2f", total);
		return result;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public View getView(View convertView, Context c) {
		LineChartHolder holder;
		if (convertView == null) {
			holder = new LineChartHolder();
			convertView = LayoutInflater.from(c).inflate(R.layout.list_item_linechart, null);
			holder.chart = (LineChart) convertView.findViewById(R.id.chart);
			holder.helper = new LineChartHelper(context, holder.chart);
			holder.helper.configure("0.00");
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.priceUnitView = (TextView) convertView.findViewById(R.id.tv_price_unit);
			convertView.setTag(holder);
		} else {
			holder = (LineChartHolder) convertView.getTag();
		}
		// setText resets the name first, so the append below adds the total only once per call,
		// even on a reused row.
		holder.nameView.setText(name);
		// show it
		holder.helper.showData(labels, values, dateLabel, valueLabel, true, priceFactor);
		holder.helper.setUnit("度");
		holder.unitView.setText("元/日期");
		holder.priceUnitView.setText("用电单价: " + format.format(priceFactor) + "元");
		holder.nameView.append("(7天总和:" + compuateTotal() + "元)");
		// The unit and price texts are filled in but then hidden with GONE, so they take up no
		// space.
		holder.priceUnitView.setVisibility(View.GONE);
		holder.unitView.setVisibility(View.GONE);
		return convertView;
	}

	public void setPriceFactor(float priceFactor) {
		this.priceFactor = priceFactor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShowCost(boolean showCost) {
		this.showCost = showCost;
	}

	public List<Float> getValues() {
		return values;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		// A SummaryChartItem never equals a line item, which avoids the cast below; any other type
		// that is not a LineChartItem fails that cast.
		if (o instanceof SummaryChartItem) {
			return false;
		} else {
			LineChartItem target = (LineChartItem) o;
			return key.equals(target.key);
		}
	}
}
