/*
 * Builds one list-row line chart that sums values from several sources into a single series, one
 * point per x-axis label. The constructor seeds that series with zeros, and each addData call adds
 * its values to it, either as energy or scaled by a unit price. getView titles the row with the
 * grand total in the unit of the last call, then passes labels, series and colors to
 * LineChartSetting.
 */
package com.brameria.smartaircondition.home.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.util.LineChartSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiLineChartItem extends ChartItem  {
	private String devName = "所有设备";
	public String devId;
	/**
	 * Holds exactly one series after construction, and that series must be as long as xValues.
	 */
	private List<List<Float>> historyPower;
	private Context mContext;
	private ArrayList<String> xValues;
	/**
	 * True when the last addData call used a price, switching labels and the total to money.
	 */
	private boolean isShow;
	private float priceUnit;
	private ArrayList<Integer> circleColor;
	private ArrayList<Integer> lineColor;
	public MultiLineChartItem(ArrayList<String> list1, Context c) {
		super(list1, null , c);
		mContext = c;
		xValues = list1;
		historyPower = new ArrayList<List<Float>>();
		createFirstYVaule();
		circleColor = new ArrayList<Integer>();
		lineColor = new ArrayList<Integer>();
	}

	

	/**
	 * 创建一个默认的Y轴，使显示不会空白
	 */
	public void createFirstYVaule() {
		// With one series present, as on any call after the constructor, entries are zeroed in
		// place; otherwise a zero series of xValues.size() entries is appended, e.g. seven labels
		// give seven zeros.
		int size = xValues.size();
		if(historyPower.size() == 1){
			List<Float> list = historyPower.get(0);
			for (int i = 0; i < size; i++) {
				list.set(i, 0f);
			}
			return ;
		}
		ArrayList<Float> yValue = new ArrayList<Float>();
		for (int i = 0; i < size; i++) {
			yValue.add(0f);
		}
		historyPower.add(yValue);
	}

	
	@Override
	public int getItemType() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		ViewHolder holder;
		// A new row is inflated and its chart set up once with two-decimal format; recycled rows
		// reuse the holder kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_linechart, null);
			holder.chart = (LineChart) convertView.findViewById(R.id.chart);
			holder.lineChartSetting = new LineChartSetting(mContext,holder.chart);
			holder.lineChartSetting.initShowStyle("0.00");
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// setText before append resets the title, so a recycled row drops its earlier total.
		holder.tv_name.setText(devName);
		holder.tv_price_unit.setText("");
		
		if(isShow){
			holder.tv_unit.setText(priceUnit+"元/度");
			holder.lineChartSetting.showUnit("元");
			holder.tv_name.append("(7天金额总和:"+getSevenPower()+"元)");
		}else{
			holder.tv_unit.setText("");
			holder.lineChartSetting.showUnit("度");
			holder.tv_name.append("(7天用电总和:"+getSevenPower()+"度)");
		}
		holder.lineChartSetting.setData(xValues, historyPower, circleColor.toArray(new Integer[circleColor.size()]), lineColor.toArray(new Integer[circleColor.size()]),true);
		return convertView;
	}
	private static class ViewHolder {
		LineChartSetting lineChartSetting;
		LineChart chart;
		TextView tv_name;
		TextView tv_price_unit;
		TextView tv_unit;
	}
	
	private String getSevenPower(){
		// Sums every value of every series, e.g. 1.5 and 2.25 give "3.75".
		float count = 0;
		for (int i = 0; i < historyPower.size(); i++) {
			List<Float> list = historyPower.get(i);
			for (int j = 0; j < list.size(); j++) {
				count += list.get(j);
			}
		}
		
		return String.format(Locale.CHINA,"%.2f",count);
	}
	
	
	public void addData(List<Float> yVals){
		// The mode flag changes even if the data is rejected, while the series keeps totals from
		// either mode.
		isShow = false;
		// Data needs one value per x label; accepted values add onto series 0, so [0,0] plus
		// [1.2,3] gives [1.2,3], then [1,1] gives [2.2,4].
		if(yVals!=null && yVals.size() == xValues.size()){
			List<Float> temp0_list = historyPower.get(0);
			int dSize = yVals.size();
			for (int i = 0; i < dSize; i++) {
				Float f0 = temp0_list.get(i);
				Float f1 = yVals.get(i);
				f0 = f0 + f1;
				temp0_list.set(i, f0);
			}
			dSize = historyPower.size();
			for (int i = 0; i < dSize; i++) {
				circleColor.add(Color.parseColor(LineChartSetting.colors[2]));
				lineColor.add(Color.parseColor(LineChartSetting.colors[1]));;
			}
		}
	}
	
	public void addData(List<Float> yVals,float price){
		priceUnit = price;
		isShow = true;
		if(yVals!=null && yVals.size() == xValues.size()){
			List<Float> temp0_list = historyPower.get(0);
			int dSize = yVals.size();
			for (int i = 0; i < dSize; i++) {
				Float f0 = temp0_list.get(i);
				Float f1 = yVals.get(i);
				// Each value is scaled first, e.g. price 0.5 turns [2,4] into [1,2].
				f1 = f1 * price;
				f0 = f0 + f1;
				temp0_list.set(i, f0);
			}
			dSize = historyPower.size();
			for (int i = 0; i < dSize; i++) {
				circleColor.add(Color.parseColor(LineChartSetting.colors[2]));
				lineColor.add(Color.parseColor(LineChartSetting.colors[1]));;
			}
		}
	}
	
}
