/*
 * Drives a two-page energy screen. The first page lists seven-day statistics under a header of two
 * usage views, one for this month and one for last month. The second page lists report messages
 * from the local database, with an optional web header. onCreateView builds both pages by hand and
 * hands them to a MsgPagerAdapter, and onAttach and onResume derive the electricity price from the
 * first device city. onActivityCreated creates the statistics adapter, so updateStatistics,
 * resetStatistics and the tab clicks depend on it having run. The host activity pushes data in
 * through updatePowerUsage, updateStatistics and loadReports, and this fragment asks it for
 * reports and power history under its simple class name as the request tag.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPosition;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.home.chart.OnTotalClickListener;
import com.brameria.smartaircondition.home.chart.SummaryChartItem;
import com.brameria.smartaircondition.home.devicelist.DeviceAdapter;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.a.SystemMsgAdapter;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;
import com.brameria.smartaircondition.newhome.view.AdvancedWebView;
import com.brameria.smartaircondition.newhome.view.HomePowerUpView;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 能耗主页，包括用电统计和报告显示
 */
public class HomePowerFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Filled by HomePowerFragment$$ViewBinder during ButterKnife.bind in onCreateView and cleared
     * in onDestroyView, so it is null outside the view's lifetime.
     */
    @Bind(R.id.viewpager_fragment_home_power)
    ViewPager mViewPager;

    /**
     * Despite their names, onActivityCreated stores the date seven days ago here and yesterday's
     * date in token, and loadData passes both as the first two arguments of queryPowerHistory.
     */
    private String accountId;
    private String token;

    HomeFragmentActivity activity;
    private ListView statisticsListView;
    private DeviceAdapter statisticsAdapter;
    private HomePowerUpView leftPowerView;
    private HomePowerUpView rightPowerView;
    private ListView reportListView;

    /**
     * Last values passed to updatePowerUsage, kept so onResume can redraw both usage views when
     * the price changes.
     */
    private float currentMonthUsed = 0;
    private float lastMonthUsed = 0;
    /**
     * Price string given to the usage views and the statistics adapter; set in onAttach and
     * refreshed in onResume, with "0.35" as the fallback.
     */
    public String electricityPrice;

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private AdvancedWebView headerWebView;
    /**
     * Receives the page index on every page selection; it may be null, in which case selections
     * are not forwarded.
     */
    private IndexCallback pageListener;
    private TextView setElecLabel;

    /**
     * Created on the first non-empty report load and reused afterwards.
     */
    SystemMsgAdapter reportAdapter;
    private TextView priceTab;
    private ImageView priceIndicator;
    private TextView powerTab;
    private ImageView powerIndicator;

    /**
     * Both branches refresh the web header first; the adapter is made once, and later loads only
     * swap its data and notify the list.
     */
    private void updateReport(Context context, List<SystemMsgBean> beans) {
        if (reportAdapter == null) {
            showHeaderUrl(beans);
            reportAdapter = new SystemMsgAdapter(context, beans);
            reportListView.setAdapter(reportAdapter);
        } else {
            showHeaderUrl(beans);
            reportAdapter.setData(beans);
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes status "1" for this message's id into the activity's database; the activity must
     * still be set.
     */
    void markMsgRead(SystemMsgBean first) {
        SystemMsgDao.updateStatus(activity.database, "1", first.getMsgId());
    }

    /**
     * Only the first message counts: if its URL is non-blank it is shown in a web view added as
     * the list header. The web view is created once, and the message is marked only then; later
     * calls just load the new URL into it. Null or empty lists and a blank first URL leave the
     * header as it is.
     */
    private void showHeaderUrl(List<SystemMsgBean> beans) {
        if (beans != null && beans.size() > 0) {
            SystemMsgBean first = beans.get(0);
            if (!TextUtil.isBlank(first.getUrl())) {
                if (headerWebView == null) {
                    markMsgRead(first);
                    headerWebView = new AdvancedWebView(activity);
                    headerWebView.loadUrl(first.getUrl());
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerWebView.setLayoutParams(params);
                } else {
                    headerWebView.loadUrl(first.getUrl());
                }
                // Prevents adding the header a second time, since this runs on every report load.
                if (reportListView.getHeaderViewsCount() == 0) {
                    reportListView.addHeaderView(headerWebView);
                }
                if (activity != null) {
                    activity.onReportHeaderShown();
                }
            }
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Looks up the price in the settings map by the city of the first device, in database order,
     * with a non-blank city; with no such device the fallback key is used. A blank or missing map
     * value, or no activity, gives "0.35". Example: devices with cities null, "A", "B" give key
     * "A", and a map entry "0.52" for "A" returns "0.52".
     */
    private String getElectricityPrice() {
        if (activity != null) {
            HashMap<String, String> cityMap = RequestHelper.loadSettingsMap();
            List<String> citySet = new ArrayList<String>();
            ArrayList<FamilyInfoDevice> devices = ChatDatabaseHelper.loadFamilyDevices(activity.database, AppPreferences.getInstance().getUserId());
            for (int i = 0; i < devices.size(); i++) {
                FamilyPosition position = devices.get(i).position;
                if (position != null && TextUtil.isNotBlank(position.city)) {
                    String city = position.city;
                    if (!citySet.contains(city)) {
                        citySet.add(city);
                        // Stops at the first city found, so citySet never holds more than one
                        // entry.
                        break;
                    }
                }
            }
            if (citySet.isEmpty()) {
                citySet.add("默认电价");
            }
            String electricPriceSettingString = cityMap.get(citySet.get(0));
            String electricityPrice = "0.35";
            if (TextUtil.isNotBlank(electricPriceSettingString)) {
                electricityPrice = electricPriceSettingString;
            }
            return electricityPrice;
        }
        return "0.35";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is a HomeFragmentActivity; any other host throws
        // ClassCastException.
        activity = (HomeFragmentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_home_power, container, false);
        ButterKnife.bind(this, view);

        // Page order matters: index 0 is the statistics layout and index 1 the report layout,
        // which selectPage and onPageSelected rely on.
        ArrayList<View> viewList = new ArrayList<View>();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_fragment_home_power_left, null);
        statisticsListView = (ListView) layout.findViewById(R.id.statistical_7_listview);
        leftPowerView = (HomePowerUpView) layout.findViewById(R.id.leftRootPowerHeader);
        rightPowerView = (HomePowerUpView) layout.findViewById(R.id.rightRootPowerHeader);
        priceTab = (TextView) layout.findViewById(R.id.tv_seven_price);
        priceTab.setOnClickListener(this);
        priceIndicator = (ImageView) layout.findViewById(R.id.iv_seven_price);
        powerTab = (TextView) layout.findViewById(R.id.tv_seven_power);
        powerTab.setOnClickListener(this);
        powerIndicator = (ImageView) layout.findViewById(R.id.iv_seven_power);
        setElecLabel = (TextView) layout.findViewById(R.id.tv_set_elec);

        // Builds the statistics list header: a horizontal row holding the two usage views, each
        // with weight 1.
        LinearLayout layoutHeader = new LinearLayout(activity);
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutHeader.setOrientation(LinearLayout.HORIZONTAL);
        layoutHeader.setLayoutParams(headerParams);

        LinearLayout.LayoutParams headerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerViewParams.weight = 1;
        LayoutInflater inflaterHeader = LayoutInflater.from(activity);
        // The freshly inflated usage views replace the references found in the layout just above,
        // so updatePowerUsage writes to the ones placed in this list header.
        leftPowerView = (HomePowerUpView) inflaterHeader.inflate(R.layout.view_fragment_home_power, null);
        headerViewParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.divide_width), 0);
        leftPowerView.setLayoutParams(headerViewParams);

        rightPowerView = (HomePowerUpView) inflaterHeader.inflate(R.layout.view_fragment_home_power, null);
        headerViewParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.divide_width), 0, 0, 0);
        rightPowerView.setLayoutParams(headerViewParams);

        layoutHeader.addView(leftPowerView);
        layoutHeader.addView(rightPowerView);
        statisticsListView.addHeaderView(layoutHeader);

        viewList.add(layout);

        RelativeLayout rightLayout = (RelativeLayout) inflater.inflate(R.layout.layout_fragment_home_power_right, null);
        refreshLayout = (SwipeRefreshLayout) rightLayout.findViewById(R.id.home_health_refreshlayout);
        // A refresh asks the activity for the health report, tagged with this class name so the
        // request can be cancelled later.
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                activity.requestHealthReport(HomePowerFragment.class.getSimpleName());
            }
        });

        progressBar = (ProgressBar) rightLayout.findViewById(R.id.progressbar);
        reportListView = (ListView) rightLayout.findViewById(R.id.listview_health_report);
        // The empty view is added to the page and registered with the list, which shows it while
        // the adapter is empty or unset; showEmptyView and onResume also set its visibility
        // directly.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rightLayout.addView(emptyView);
        reportListView.setEmptyView(emptyView);

        viewList.add(rightLayout);
        // Clicking a report row marks it through markMsgRead; rows whose item is not a
        // SystemMsgBean, such as the web header, are skipped.
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SystemMsgBean) {
                    markMsgRead((SystemMsgBean) item);
                }
            }
        });
        MsgPagerAdapter pagerAdapter = new MsgPagerAdapter(viewList);
        mViewPager.setAdapter(pagerAdapter);
        rightPowerView.showLastMonthUsage();
        mViewPager.addOnPageChangeListener(this);
        return view;
    }

    /**
     * Caches both values before the null checks, so values received while the views are gone can
     * still be redrawn by onResume when the price changes. Each view gets the current price, the
     * raw value and the value formatted into its string resource.
     */
    public final void updatePowerUsage(float currentMonth, float lastMonth) {
        currentMonthUsed = currentMonth;
        lastMonthUsed = lastMonth;
        if (leftPowerView != null) {
            leftPowerView.setUsage(electricityPrice, currentMonth, String.format(activity.getString(R.string._tv_current_month_used), currentMonth));
        }
        if (rightPowerView != null) {
            rightPowerView.setUsage(electricityPrice, lastMonth, String.format(activity.getString(R.string._tv_last_month_used), lastMonth));
        }
    }

    /**
     * Forwards swipe selections to pageListener when one has been set.
     */
    @Override
    public final void onPageSelected(int index) {
        if (pageListener != null) {
            pageListener.selectIndex(index);
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Sets the activity and computes the price before any view exists, so the DeviceAdapter built
     * in onActivityCreated starts with it.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeFragmentActivity) activity;
        electricityPrice = getElectricityPrice();
    }

    /**
     * Stops the pull-to-refresh spinner, then reads the current account's messages with the same
     * "3" argument as onResume. A non-empty list fills the report page and an empty one shows the
     * empty view. progressBar is used directly, so onCreateView must have run.
     */
    public final void loadReports(Context context) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (activity != null) {
            List<SystemMsgBean> beans = SystemMsgDao.loadMessages(activity.database, AppPreferences.getInstance().getCurrentAccount(), "3");
            hideProgress();
            if (!beans.isEmpty()) {
                updateReport(context, beans);
            } else {
                showEmptyView();
            }
        }
    }

    public final void setPageListener(IndexCallback listener) {
        pageListener = listener;
    }

    /**
     * The first call on an empty adapter appends a SummaryChartItem built from the labels as item
     * 0, and wires its total click to switch the activity to the air-condition tab and refresh.
     * Every call then titles the line item with its device city, feeds the labels and the item's
     * values into that summary as a series, and updates the item in the adapter. statisticsAdapter
     * must exist, so this needs onActivityCreated to have run.
     */
    public final void updateStatistics(ArrayList<String> powers, LineChartItem item) {
        if (statisticsAdapter.getCount() == 0) {
            SummaryChartItem h = new SummaryChartItem(powers, activity.application);
            statisticsAdapter.appendItem(h);
            if (h.hasNoListener()) {
                h.setListener(new OnTotalClickListener() {
                    @Override
                    public void onTotalClick() {
                        activity.setAirConditionTab(true);
                        activity.refresh(false);
                    }
                });
            }
        }
        item.setTitle(ChatDatabaseHelper.loadDeviceCity(activity.database, item.getKey()));
        SummaryChartItem h = statisticsAdapter.getHeader();
        if (h != null) {
            h.setLabels(powers);
            h.addSeries(item.getValues());
        }
        statisticsAdapter.updateItem(item);
    }

    @Override
    public final void onPageScrollStateChanged(int index) {

    }

    /**
     * Index 0 increments a stored counter and hides the set-price label once that counter exceeds
     * 3; index 1 logs an analytics event. An index past the adapter's count, such as 2 with the
     * two pages built in onCreateView, is only logged and leaves the page unchanged. Valid jumps
     * use no animation.
     */
    public final void selectPage(int index) {
        if (1 == index) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "062");
        }
        if (index == 0) {
            AppPreferences app = AppPreferences.getInstance();
            app.incrementEnterPowerTimes();
            if (AppPreferences.getInstance().getEnterPowerTimes() > 3) {
                setElecLabel.setVisibility(View.GONE);
            }
        }
        if (index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, false);
        } else {
            AppLog.info("I do not care");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountId = RequestHelper.getDateSevenDaysAgo();
        token = RequestHelper.getYesterdayDate();
        // Built with the price computed in onAttach; onResume and the tab clicks push later prices
        // into it.
        statisticsAdapter = new DeviceAdapter(activity.application, electricityPrice);
        statisticsListView.setAdapter(statisticsAdapter);
    }

    /**
     * If the price changed while away, performClick puts the statistics list in price mode with
     * the new price, and both usage views are redrawn from the cached values. With no stored
     * reports it shows the spinner, hides the empty view and asks the activity for reports through
     * stopLoading; otherwise the stored reports are shown at once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String updateElectricityPrice = getElectricityPrice();
        if (!updateElectricityPrice.equals(electricityPrice)) {
            electricityPrice = updateElectricityPrice;
            priceTab.performClick();
            updatePowerUsage(currentMonthUsed, lastMonthUsed);
        }
        List<SystemMsgBean> beans = SystemMsgDao.loadMessages(activity.database, AppPreferences.getInstance().getCurrentAccount(), "3");
        if (beans.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            View view = reportListView.getEmptyView();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            stopLoading();
        } else {
            if (activity != null) {
                updateReport(activity, beans);
            }
        }
    }

    /**
     * Drops every view reference and the activity. showEmptyView and onClick use views without
     * null checks, so they expect onCreateView to have run again, while loadData recovers the
     * activity from getActivity.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        mViewPager = null;
        activity = null;
        reportListView = null;
        statisticsListView = null;
        leftPowerView = null;
        rightPowerView = null;
        reportAdapter = null;
        refreshLayout = null;
        setElecLabel = null;
        headerWebView = null;
        ButterKnife.unbind(this);
    }

    /**
     * Cancels Volley requests tagged with this class's simple name, the tag used here for
     * requestHealthReport and queryPowerHistory, provided the activity reference is still set.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            VolleyHelper.cancelAllRequests(activity, HomePowerFragment.class.getSimpleName());
        }
    }

    /**
     * The power tab hides prices in the statistics list and the price tab applies the current
     * price. Each case turns its own tab text and indicator green and greys out the other tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seven_power:
                statisticsAdapter.hidePrices();
                priceTab.setTextColor(getResources().getColor(R.color.text_color_gray));
                priceIndicator.setBackgroundResource(R.drawable.line_transparent);
                powerTab.setTextColor(getResources().getColor(R.color.primary_green));
                powerIndicator.setBackgroundResource(R.drawable.line_green);
                break;
            case R.id.tv_seven_price:
                statisticsAdapter.setPrice(electricityPrice);
                priceTab.setTextColor(getResources().getColor(R.color.primary_green));
                priceIndicator.setBackgroundResource(R.drawable.line_green);
                powerTab.setTextColor(getResources().getColor(R.color.text_color_gray));
                powerIndicator.setBackgroundResource(R.drawable.line_transparent);
                break;

        }
    }

    /**
     * Ends any refresh and the spinner, then forces the empty view visible; reportListView must
     * not be null here.
     */
    public final void showEmptyView() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        hideProgress();
        View view = reportListView.getEmptyView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the activity for the health report under this class's tag; only when there is no
     * activity does it just stop the refresh spinner.
     */
    public final void stopLoading() {
        if (activity != null) {
            activity.requestHealthReport(HomePowerFragment.class.getSimpleName());
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Falls back to getActivity after onDestroyView has cleared the field; with no activity at all
     * nothing is queried.
     */
    public final void loadData() {
        if (activity == null) {
            activity = (HomeFragmentActivity) getActivity();
        }
        if (activity != null) {
            activity.queryPowerHistory(accountId, token, HomePowerFragment.class.getSimpleName());
        }
    }

    /**
     * Item 0 is the SummaryChartItem added by updateStatistics; it gets an empty series and the
     * adapter clears its other items. An empty adapter is left alone.
     */
    public final void resetStatistics() {
        if (statisticsAdapter.getCount() > 0) {
            ((SummaryChartItem) statisticsAdapter.getItem(0)).addEmptySeries();
            statisticsAdapter.clearExtraItems();
        }
    }
}
