/*
 * Feeds a list of chart rows, where each ChartItem builds its own view, and keeps optional money
 * figures in step with an electricity price string. In the line-chart layout, index 0 holds a
 * MultiLineChartItem and the later items are LineChartItems. Whenever a line item is added or the
 * price is set or cleared, showPrice or hidenPrice rebuilds the combined chart from every line
 * item's history. The setPredictPriceMap overloads instead treat every item as a BarChartItem.
 */
package com.brameria.smartaircondition.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brameria.smartaircondition.home.chart.BarChartItem;
import com.brameria.smartaircondition.home.chart.ChartItem;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.home.chart.MultiLineChartItem;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsedChartAdapter extends BaseAdapter {

	private Context context;
	private List<ChartItem> dataList;

	public boolean isPriceShowing = true;
	// 电价
	private String priceStr;

	public UsedChartAdapter(Context context, String priceStr) {
		super();
		this.priceStr = priceStr;
		this.context = context;
		dataList = new ArrayList<ChartItem>();
	}

	/**
	 * Keeps only the item at index 0, the combined chart, and drops the per-device lines; it needs
	 * at least one item to be present.
	 */
	public void clearAll() {
		if (dataList != null) {
			ChartItem item = dataList.get(0);
			dataList.clear();
			dataList.add(item);
		}
	}

	public void addItem(ChartItem item) {
		// Removing first means an item equal to one already present moves to the end instead of
		// being listed twice.
		dataList.remove(item);
		dataList.add(item);
		if (item instanceof LineChartItem) {
			// With only the combined chart present there are no line series to feed it, so the
			// rebuild is skipped, and this return also skips notifyDataSetChanged.
			if (dataList == null || dataList.size() <= 1) {
				return;
			}
			if (!isPriceShowing || StringUtil.isNullOrEmpty(priceStr)) {
				hidenPrice();
			} else {
				showPrice();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 显示价格
	 */
	private void showPrice() {
		MultiLineChartItem multiItem = getMultiItem();
		// The combined chart is reset before the loop so series from earlier calls are not
		// appended again; each line item then adds its history together with the price.
		multiItem.createFirstYVaule();
		for (int i = 1; i < dataList.size(); i++) {
			LineChartItem itemTemp = (LineChartItem) dataList.get(i);
			// 设置显示价格
			List<Float> historyPower = itemTemp.getHistoryPower();
			// priceStr must parse as a float, or Float.parseFloat throws NumberFormatException;
			// addItem sends a null or empty string to hidenPrice instead.
			float price = Float.parseFloat(priceStr);
			itemTemp.showMoney(price);
			itemTemp.setShowMoney(true);
			multiItem.addData(historyPower, price);
		}
	}

	/**
	 * 隐藏价格
	 */
	private void hidenPrice() {
		MultiLineChartItem multiItem = getMultiItem();
		multiItem.createFirstYVaule();
		for (int i = 1; i < dataList.size(); i++) {
			LineChartItem itemTemp = (LineChartItem) dataList.get(i);
			List<Float> historyPower = itemTemp.getHistoryPower();
			itemTemp.setShowMoney(false);
			multiItem.addData(historyPower);
		}
	}

	/**
	 * 添加组合统计图
	 */
	public void addMultiItem(ChartItem item) {
		dataList.add(item);
	}

	/**
	 * 获得组合的图表
	 */
	public MultiLineChartItem getMultiItem() {
		return dataList == null || dataList.size() == 0 ? null : (MultiLineChartItem) dataList.get(0);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// getItemType of every item must fall in 0 to 2 so the list can recycle views separately
		// for each type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).getItemType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChartItem ci = dataList.get(position);
		return ci.getView(position, convertView, context);
	}

	public void setPriceMap(HashMap<String, String> priceMap) {
		if (dataList == null || dataList.size() <= 1) {
			return;
		}
		showPrice();
		notifyDataSetChanged();
	}

	public void setPriceMap(String priceStr) {
		// Setting a price also turns money display back on, so later addItem calls keep showing
		// money.
		this.priceStr = priceStr;
		isPriceShowing = true;
		if (dataList == null || dataList.size() <= 1) {
			return;
		}
		showPrice();
		notifyDataSetChanged();
	}

	public void setPriceMap() {
		isPriceShowing = false;
		if (dataList == null || dataList.size() <= 1) {
			return;
		}
		hidenPrice();
		notifyDataSetChanged();
	}

	public void setPredictPriceMap(HashMap<String, String> priceMap) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		for (int i = 0; i < dataList.size(); i++) {
			BarChartItem item = (BarChartItem) dataList.get(i);
			// A city missing from the map, or mapped to an empty value, falls back to the map's
			// default-price entry.
			String priceStr = priceMap.get(item.getCity());
			if (StringUtil.isNullOrEmpty(priceStr)) {
				priceStr = priceMap.get("默认电价");
			}
			float price = Float.parseFloat(priceStr);
			item.showMoney(price);
			item.setShowMoney(true);
		}
		notifyDataSetChanged();
	}

	public void setPredictPriceMap(String priceStr) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		for (int i = 0; i < dataList.size(); i++) {
			BarChartItem item = (BarChartItem) dataList.get(i);
			float price = Float.parseFloat(priceStr);
			item.showMoney(price);
			item.setShowMoney(true);
		}
		notifyDataSetChanged();
	}

	public void setPredictPriceMap() {
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		for (int i = 0; i < dataList.size(); i++) {
			BarChartItem item = (BarChartItem) dataList.get(i);
			item.setShowMoney(false);
		}
		notifyDataSetChanged();
	}

}
