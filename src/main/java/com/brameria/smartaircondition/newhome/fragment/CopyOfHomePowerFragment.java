/*
 * Shows a home power screen with two chart lists, one fed by line-chart items for used power and
 * one by bar-chart items for predictions, plus two header views and a power/price tab pair. The
 * host HomeFragmentActivity pushes data in through addItemValue, setHeaderShow and getElecValue,
 * and the fragment adds city names from the activity's database before handing items to its
 * UsedChartAdapter instances. An electricity price string, looked up from the first device's city,
 * is read on attach and re-read on resume, and tapping the price tab pushes it into both adapters.
 * Views must be injected in onCreateView and adapters built in onActivityCreated before the other
 * methods run.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.home.adapter.UsedChartAdapter;
import com.brameria.smartaircondition.home.chart.BarChartItem;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.home.chart.MultiLineChartItem;
import com.brameria.smartaircondition.login.bean.FamilyInfoDevice;
import com.brameria.smartaircondition.login.bean.FamilyPosition;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.view.HomePowerUpView;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CopyOfHomePowerFragment extends Fragment {
	
	private UsedChartAdapter predictAdapter;
	private HomeFragmentActivity mActivity;
	
	public static final int SHOW_USEDLISTVIEW = 1;
	public static final int SHOW_PREDICTLISTVIEW = 2;

	@InjectView(R.id.viewpager_fragment_home_power)
	ViewPager mViewPager;
	
	@InjectView(R.id.rightRootPowerHeader)
	HomePowerUpView rightRootPowerHeader;
	@InjectView(R.id.leftRootPowerHeader)
	HomePowerUpView leftRootPowerHeader;
	@InjectView(R.id.statistical_7_listview)
	ListView usedListView;
	@InjectView(R.id.statistical_y_listview)
	XListView predictListView;
	
	@InjectView(R.id.iv_seven_power)
	ImageView ivSevenPower;
	@InjectView(R.id.tv_seven_power)
	TextView tvSevenPower;
	@InjectView(R.id.iv_seven_price)
	ImageView ivSevenPrice;
	@InjectView(R.id.tv_seven_price)
	TextView tvSevenPrice;
	@InjectView(R.id.root_seven)
	LinearLayout rootSeven;
	private UsedChartAdapter used7Adapter;
	public long lastUpdateTime = 0;
	
	private int year;
	private String today;
	public static final int STATUS_GETTING = 0x2101;
	public static final int STATUS_GET_SUCC = 0x2101;
	public String priceStr;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails with ClassCastException unless the host is a HomeFragmentActivity;
		// mActivity must be set before initLocalElec, which returns the bare default while it is
		// null.
		mActivity = (HomeFragmentActivity) activity;
		priceStr = initLocalElec();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mContent = inflater.inflate(R.layout.fragment_home_power, container, false);
		// Injection must come first: it fills rightRootPowerHeader and every other view field used
		// from here on.
		ButterKnife.inject(this, mContent);
		
		rightRootPowerHeader.setColors();
		
		return mContent;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A price that differs from the stored one is applied by clicking the price tab, which
		// runs changeToPrice through the listener set by the view injector and switches both lists
		// to price display.
		String localPriceStr = initLocalElec();
		if(!localPriceStr.equals(priceStr)){
			priceStr = localPriceStr;
			tvSevenPrice.performClick();
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		year = CommonUtil.getYear();
		today = CommonUtil.getToday();
		// Both adapters receive priceStr as it was at attach time; later price changes reach them
		// only through changeToPrice.
		used7Adapter = new UsedChartAdapter(mActivity.softApplication,priceStr);
		usedListView.setAdapter(used7Adapter);
	
		predictListView.setPullLoadEnable(false);
		predictListView.setPullRefreshEnable(false);
		predictAdapter = new UsedChartAdapter(mActivity.softApplication,priceStr);
		predictListView.setAdapter(predictAdapter);
	}
	
	@OnClick(R.id.tv_seven_price)
	public void changeToPrice(){
		// Both adapters switch to price mode with the current priceStr, then the price tab is
		// highlighted green and the power tab greyed, the reverse of changeToPower.
		used7Adapter.setPriceMap(priceStr);
		predictAdapter.setPredictPriceMap(priceStr);
		tvSevenPrice.setTextColor(getResources().getColor(R.color.primary_green));
		ivSevenPrice.setBackgroundResource(R.drawable.line_green);
		
		tvSevenPower.setTextColor(getResources().getColor(R.color.text_color_gray));
		ivSevenPower.setBackgroundResource(R.drawable.line_transparent);
	}
	
	@OnClick(R.id.tv_seven_power)
	public void changeToPower(){
		used7Adapter.setPriceMap();
		predictAdapter.setPredictPriceMap();
		
		tvSevenPrice.setTextColor(getResources().getColor(R.color.text_color_gray));
		ivSevenPrice.setBackgroundResource(R.drawable.line_transparent);
		
		tvSevenPower.setTextColor(getResources().getColor(R.color.primary_green));
		ivSevenPower.setBackgroundResource(R.drawable.line_green);
	}

	private class FragmentHomePowerPagerAdapter extends PagerAdapter
	{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			return null;
		}

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}
		
	}
	
	public void showLoading(){
	}
	
	/**
	 * The start value is the year followed by the first x label with every slash removed, so xVals
	 * must hold at least one label; the class simple name tags the request.
	 */
	public void getElecValue(ArrayList<String> xVals){
		if(mActivity!=null){
			mActivity.getElectricity(year + xVals.get(0).replace("/", ""), today, CopyOfHomePowerFragment.class.getSimpleName());
		}
	}
	
	public void clearDate(){
		if(used7Adapter.getCount()>0){
			// Item 0 is assumed to be the MultiLineChartItem that addItemValue inserts into an
			// empty adapter; any other type there fails the cast.
			MultiLineChartItem multiLineChartItem = (MultiLineChartItem) used7Adapter.getItem(0);
			multiLineChartItem.createFirstYVaule();
			used7Adapter.clearAll();
		}
	}
    
    private String initLocalElec() {
    	// Falls back to 0.35 when there is no activity, or when the chosen key gives no usable
    	// price.
    	String priceStr = "0.35";
		if(mActivity!=null){
			HashMap<String, String> priceMap = CommonUtil.getPrice(mActivity);
			List<Object> cities = new ArrayList<Object>();
			ArrayList<FamilyInfoDevice> familyInfoDevices = mActivity.appDataBaseHelper
					.getFamilyInfoDevices(mActivity.db, null, SharedPrefHelper.getInstance().getUserId());
			// take the city of the first device that has one
			for (int i = 0; i < familyInfoDevices.size(); i++) {
				FamilyInfoDevice familyInfoDevice = familyInfoDevices
						.get(i);
				FamilyPosition tempPosition = familyInfoDevice.position;
				if(tempPosition==null){
					continue;
				}else if(!StringUtil.isNotNull(tempPosition.city)){
					continue;
				}
				String tempCity = tempPosition.city;
				// cities starts empty, so the first device with a city is always added and the
				// loop stops there; later devices are never read.
				if (!cities.contains(tempCity)) {
					cities.add(tempCity);
					break;
				}
			}
			if(cities.isEmpty()){
				// With no device city, a fixed fallback key is looked up in the price map instead.
				cities.add("默认电价");
			}
			priceStr = priceMap.get(cities.get(0));
			if(!StringUtil.isNotNull(priceStr))
				priceStr = "0.35";
		}
		return priceStr;
	}
	
	public void show(int which){
		// Any value other than the two SHOW constants changes no visibility and is only logged.
		if(SHOW_USEDLISTVIEW == which){
			rootSeven.setVisibility(View.VISIBLE);
			
			usedListView.setVisibility(View.VISIBLE);
			predictListView.setVisibility(View.GONE);
		}else if(SHOW_PREDICTLISTVIEW == which){
			rootSeven.setVisibility(View.GONE);
			
			usedListView.setVisibility(View.GONE);
			predictListView.setVisibility(View.VISIBLE);
		}else{
			LogUtil.log("I do not care");
		}
	}

	public void addItemValue(ArrayList<String> xVals,LineChartItem mLineChartItem) {
		// The combined MultiLineChartItem is created only on the first add into an empty adapter,
		// so it stays first, which clearDate relies on.
		if(used7Adapter.getCount()==0){
			MultiLineChartItem multiLineChartItem = new MultiLineChartItem(xVals, mActivity.softApplication);
			used7Adapter.addMultiItem(multiLineChartItem);
		}
		String city = mActivity.appDataBaseHelper.getFamilyDeviceCity(mActivity.db, mLineChartItem.getDevId());
		mLineChartItem.setCity(city);
		MultiLineChartItem multiItem = used7Adapter.getMultiItem();
		// Each device's history power is added as one more line in the combined chart before the
		// device's own item is appended.
		if(multiItem!=null){
			multiItem.addData(mLineChartItem.getHistoryPower());
		}
		used7Adapter.addItem(mLineChartItem);
	}
	
	public void addItemValue(BarChartItem mBarChartItem) {
		String city = mActivity.appDataBaseHelper.getFamilyDeviceCity(mActivity.db, mBarChartItem.getDevId());
		mBarChartItem.setCity(city);
		predictAdapter.addItem(mBarChartItem);
	}

	public void setHeaderShow(float todayValue,float yesterdayValue){
		// The left header shows today's value and the right header yesterday's, both with the same
		// priceStr.
		leftRootPowerHeader.setValue(priceStr,todayValue,"");
		rightRootPowerHeader.setValue(priceStr,yesterdayValue,"");
	}
}
