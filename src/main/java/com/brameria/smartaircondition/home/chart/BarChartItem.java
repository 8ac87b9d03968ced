/*
 * Renders one bar-chart list row with a usage-change message above the chart. getView inflates the
 * row layout on first use, keeps a BarChartHolder in the view tag, and takes that holder back from
 * the tag when a row is reused. Each call then refills the row from this item's fields: the sign
 * of value picks a warning or a saving message, showCost picks a percentage or a price-scaled
 * amount, and the helper draws either raw or scaled bars. setPriceFactor and setShowCost take
 * effect only on the next getView call, because getView reads them every time.
 */
package com.brameria.smartaircondition.home.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.BarChartHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class BarChartItem extends ChartItem {
	private DecimalFormat format;
	private ArrayList<String> labels;
	private String key;
	private ArrayList<Float> values;
	private String title;
	private String label;
	private String savePercentText = "今天可能比昨\r\n天节电@NUM%为\r\n环保做了贡献";
	private String spendPercentText = "注意~\r\n今天可能比昨\r\n天多耗电@NUM%";

	private String saveAmountText = "今天可能比昨\r\n天节省@NUM为\r\n环保做了贡献";
	private String spendAmountText = "注意~\r\n今天可能比昨\r\n天多花费@NUM";
	/**
	 * The sign picks the message: positive means more usage, negative means saving, and 0 or -1
	 * hide the message panel.
	 */
	private int value;
	private float priceFactor;
	private boolean showCost;
	private Context context;

	public BarChartItem(String title, ArrayList<String> labels, ArrayList<Float> values, int value,
			Context context, String key) {
		this.labels = labels;
		this.values = values;
		this.title = title;
		this.value = value;
		this.key = key;
		this.context = context;
		// Keeps two decimals, so 3.456 formats as "3.46".
		format = new DecimalFormat("#0.00");
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public View getView(View convertView, Context c) {
		BarChartHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are cached in a new holder.
		if (convertView == null) {
			holder = new BarChartHolder();
			convertView = LayoutInflater.from(c).inflate(R.layout.list_item_barchart, null);
			holder.chart = (BarChart) convertView.findViewById(R.id.chart);
			holder.helper = new BarChartHelper(holder.chart);
			holder.helper.configure("0.00");
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_devname);
			holder.powerLayout = (FrameLayout) convertView.findViewById(R.id.fr_power);
			// 用电百分比
			holder.powerView = (TextView) convertView.findViewById(R.id.tv_power);
			convertView.setTag(holder);
		} else {
			holder = (BarChartHolder) convertView.getTag();
		}
		holder.powerView.setLines(3);
		if (this.value != -1) {
			holder.powerLayout.setVisibility(View.VISIBLE);
			if (this.value > 0) {
				if (showCost) {
					// The amount uses only the value at index 2, so values must hold at least
					// three entries when showCost is set; for example, 1.5 × 0.6 = 0.9 shows as
					// "0.90元".
					float amount = values.get(2) * priceFactor;
					holder.powerView.setText(spendAmountText.replace("@NUM", format.format(amount) + "元"));
				} else {
					holder.powerView.setText(spendPercentText.replace("@NUM", this.value + ""));
				}
				holder.powerView.setTextColor(this.context.getResources().getColor(
						R.color._history_power_circle_color));
			} else if (this.value < 0) {
				if (showCost) {
					float amount = values.get(2) * priceFactor;
					holder.powerView.setText(saveAmountText.replace("@NUM", format.format(amount) + "元"));
				} else {
					holder.powerView.setText(savePercentText.replace("@NUM", Math.abs(this.value) + ""));
				}
				holder.powerView.setTextColor(this.context.getResources().getColor(
						R.color.text_color_green));
			} else {
				// A value of exactly 0 hides the panel with INVISIBLE, so the row keeps the
				// panel's space.
				holder.powerLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.powerLayout.setVisibility(View.INVISIBLE);
		}
		// With showCost, the helper gets the price factor to scale the bars; otherwise it draws
		// the raw values.
		if (showCost) {
			holder.helper.showScaledData(labels, values, priceFactor);
		} else {
			holder.helper.showData(labels, values);
		}
		holder.nameView.setText(title);
		return convertView;
	}

	public void setPriceFactor(float priceFactor) {
		this.priceFactor = priceFactor;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setShowCost(boolean showCost) {
		this.showCost = showCost;
	}

	public String getLabel() {
		return label;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		BarChartItem target = (BarChartItem) o;
		return key.equals(target.key);
	}
}
