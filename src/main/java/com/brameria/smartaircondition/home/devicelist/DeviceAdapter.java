/*
 * List adapter that renders ChartItems, leaving each row's view and view type to the item. In the
 * usage list, index 0 holds a SummaryChartItem header and later entries are LineChartItems; when
 * lines change, the header's series are rebuilt from them, using the parsed price text while
 * autoRefresh is on. In the prediction list every entry is a BarChartItem driven by a price map.
 * The casts in the loops rely on this layout.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.home.chart.BarChartItem;
import com.brameria.smartaircondition.home.chart.ChartItem;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.home.chart.SummaryChartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeviceAdapter extends BaseAdapter {
	private String priceText;
	public boolean autoRefresh = true;
	private List<ChartItem> items;
	private Context context;

	public DeviceAdapter(Context context, String price) {
		this.priceText = price;
		this.context = context;
		items = new ArrayList<ChartItem>();
	}
	
	/**
	 * Keeps only the item at index 0; the list must not be empty, because get(0) throws on an
	 * empty list.
	 */
	public final void clearExtraItems() {
		if (items != null) {
			ChartItem summary = items.get(0);
			items.clear();
			items.add(summary);
		}		
	}

	/**
	 * remove followed by add moves an equal existing item to the end. Only a LineChartItem, with
	 * at least one line after the header, triggers the summary rebuild, in the mode chosen by
	 * autoRefresh and priceText.
	 */
	public final void updateItem(ChartItem mItem) {
		items.remove(mItem);
		items.add(mItem);
		if (mItem instanceof LineChartItem) {
			if (items == null || items.size() <= 1) {
				return;
			}
			if (!autoRefresh || TextUtil.isBlank(priceText)) {
				refreshWithoutPrice();	
			} else {
				applyPriceToItems();
			}
		}
		this.notifyDataSetChanged();
	}
	
	private void applyPriceToItems() {
		SummaryChartItem mSummary = getHeader();
		// The header series are reset; then every line from index 1 on is flagged to show cost and
		// added back with the factor parsed from priceText, for example 1.2 from "1.2".
		mSummary.addEmptySeries();
		for (int i = 1; i < items.size(); i++) {
			LineChartItem mLine = (LineChartItem) items.get(i);
			List<Float> values = mLine.getValues();
			
			float priceFactor = Float.parseFloat(priceText);
			mLine.setPriceFactor(priceFactor);
			mLine.setShowCost(true);
			mSummary.addSeriesWithRatio(values, priceFactor);
		}
	}
	
	private void refreshWithoutPrice() {
		SummaryChartItem mSummary = getHeader();
		mSummary.addEmptySeries();
		for (int i = 1; i < items.size(); i++) {
			LineChartItem mLine = (LineChartItem) items.get(i);
			List<Float> values = mLine.getValues();
			mLine.setShowCost(false);
			mSummary.addSeries(values);
		}
	}
	
	/** 设置电价 */
	public final void setPrice(String price) {
		this.priceText = price;
		autoRefresh = true;
		if (items != null && items.size() > 1) {
			applyPriceToItems();
			this.notifyDataSetChanged();
		}
	}
	
	/** 按标签设置电价，没有时用默认电价 */
	public final void setPricesByType(HashMap<String, String> priceMap) {
		// Each item's label is looked up first, then the "默认电价" entry; if neither exists,
		// typePrice is null and Float.parseFloat throws NullPointerException.
		if (items == null || items.size() == 0) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			BarChartItem barItem = (BarChartItem)items.get(i);
			String typePrice = priceMap.get(barItem.getLabel());
			if (TextUtil.isBlank(typePrice)) {
				typePrice = priceMap.get("默认电价");
			}
			
			float priceFactor = Float.parseFloat(typePrice);
			barItem.setPriceFactor(priceFactor);
			barItem.setShowCost(true);
		}
		this.notifyDataSetChanged();
	}

	public final SummaryChartItem getHeader() {
		// Returns null for an empty list; otherwise it assumes index 0 is a SummaryChartItem.
		return (items == null || items.size() == 0) ? null : (SummaryChartItem)items.get(0);
	}

	/** 添加到列表中 */
	public final void appendItem(ChartItem mItem) {
		items.add(mItem);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(convertView, context);
	}
	
	@Override
	public final int getViewTypeCount() {
		// Each item's getViewType must return a value from 0 to 2 to stay within this count.
		return 3;
	}
	
	public final void applyPrice() {
		autoRefresh = true;
		if (items != null && items.size() > 1) {
			applyPriceToItems();
			this.notifyDataSetChanged();	
		}
	}

	public final void hidePrices() {
		// Clearing autoRefresh makes later updateItem calls rebuild without price as well, so
		// newly added lines match the chosen segment.
		autoRefresh = false;
		if (items != null && items.size() > 1) {
			refreshWithoutPrice();	
			this.notifyDataSetChanged();	
		}
	}
	
	public final void resetSelected() {
		if (items == null || items.size() == 0) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			BarChartItem barItem = (BarChartItem)items.get(i);
			barItem.setShowCost(false);
		}
		this.notifyDataSetChanged();
	}
}
