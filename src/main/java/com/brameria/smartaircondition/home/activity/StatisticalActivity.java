/*
 * Shows per-device power statistics in two lists switched by a radio group: usage line charts
 * under a summary header, and bar charts for the prediction view. initEvents reads the family's
 * devices from the local database and starts one PowerHistoryLoader per device. Each loader posts
 * its items to the StatisticsHandler made in initData, which fills usedAdapter and predictAdapter.
 * onResume recomputes priceMap and hasPrice on each return, so a price set in SettingActivity
 * counts once the user comes back.
 */
package com.brameria.smartaircondition.home.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.home.devicelist.DeviceAdapter;
import com.brameria.smartaircondition.widget.segmentControl.SegmentControl;
import com.brameria.smartaircondition.widget.xlistview.XListView;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticalActivity extends BaseActivity {
    /**
     * 今日/预测用电
     */
    @Bind(R.id.radio_group)
    RadioGroup titleRadioGroup;

    /**
     * 上面的切换
     */
    @Bind(R.id.segment_control)
    SegmentControl mSegmentControl;

    /**
     * 今日统计
     */
    @Bind(R.id.statistical_7_listview)
    XListView usedListView;

    /**
     * 预测统计
     */
    @Bind(R.id.statistical_y_listview)
    XListView predictListView;


    /**
     * 用电统计 adapter
     */
    DeviceAdapter usedAdapter;
    /**
     * 预测用电 adapter
     */
    DeviceAdapter predictAdapter;
    /**
     * Price settings keyed by city, plus an optional "默认电价" entry; reloaded in onResume and passed
     * to predictAdapter.setPricesByType.
     */
    HashMap<String, String> priceMap;
    /**
     * True when a cost can be shown for every device; set in onResume and checked by
     * SegmentSelectListener before it switches to index 1.
     */
    boolean hasPrice = false;
    /**
     * Day labels from getLastSevenDayLabels, shared by the summary header and every line chart.
     */
    ArrayList<String> cityNames;

    /**
     * cityName holds getDateSevenDaysAgo() and regionName holds getYesterdayDate(); they are the
     * start and end values passed to every history request.
     */
    private String cityName;
    private String regionName;

    @Override
    protected void onResume() {
        super.onResume();
        priceMap = RequestHelper.loadSettingsMap();
        // An empty map means there is no price at all, and a "默认电价" entry covers every device;
        // otherwise each device's city must be non-blank and present as a key. Example: keys {A}
        // with devices in A and in B gives false, because B has no price.
        if (priceMap.isEmpty()) {
            // 没有设置电价
            hasPrice = false;
        } else {
            // 用默认电价，或者设置分时电价
            if (priceMap.containsKey("默认电价")) {
                hasPrice = true;
            } else {
                if (priceMap.containsKey("默认电价")) {
                    return;
                }
                hasPrice = true;
                ArrayList<FamilyInfoDevice> devices = ChatDatabaseHelper.loadFamilyDevices(this.database, AppPreferences.getUserId());
                for (int i = 0; i < devices.size(); i++) {
                    FamilyInfoDevice device = devices.get(i);
                    String city = device.position.city;

                    if (TextUtil.isBlank(city)) {
                        hasPrice = false;
                    } else if (!priceMap.containsKey(city)) {
                        hasPrice = false;
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        setContentView(R.layout.layout_statistical);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        handler = new StatisticsHandler(this, this);
        cityNames = RequestHelper.getLastSevenDayLabels();
        cityName = RequestHelper.getDateSevenDaysAgo();
        regionName = RequestHelper.getYesterdayDate();
    }

    @Override
    public final void initListeners() {
        setTitle2("用电统计");
        findViewById(R.id.tv_common_back).setOnClickListener(this);
    }

    @Override
    public final void initEvents() {

        mSegmentControl.resetSelection();
        mSegmentControl.setOnSegmentSelectedListener(new SegmentSelectListener(this));
        usedListView.disablePullRefresh();//加载时不能下拉
        usedListView.initState();//初始化状态
        // Both adapters start with the price text "1.2", which DeviceAdapter parses as the factor
        // when it shows usage cost.
        usedAdapter = new DeviceAdapter(application, "1.2");
        usedListView.setAdapter(usedAdapter);

        predictListView.disablePullRefresh();//加载时不能下拉
        predictListView.initState();//初始化状态
        predictAdapter = new DeviceAdapter(application, "1.2");
        predictListView.setAdapter(predictAdapter);

        titleRadioGroup.setOnCheckedChangeListener(new TitleRadioListener(this));

        /** 查询设备列表 */
        AppPreferences.getInstance();
        ArrayList<FamilyInfoDevice> devices = ChatDatabaseHelper.loadFamilyDevices(this.database, AppPreferences.getUserId());
        // The progress dialog is shown only when there are devices; the first line item, a failed
        // loader or the network check dismisses it.
        if (!devices.isEmpty()) {
            showProgressDialog("加载中");
            for (FamilyInfoDevice device : devices) {
                FriendInfo info = new FriendInfo();
                info.type = 0x1102;
                info.name = device.devName;
                info.nickname = device.devName;
                info.friendId = device.devID;
                info.brand = device.brand;
                info.mood = "1101";
                info.devStatusID = device.DevStatus;
                info.bigType = device.bigType;
                info.devType = device.devType;
                // 历史耗电的接口
                asyncGetHistoryPower(info.friendId, cityName, regionName, info.name);
            }
        }
    }

    /**
     * 历史用电的接口
     *
     * @param sdid      设备ID
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param title     title
     */
    private void asyncGetHistoryPower(String sdid, String startDate, String endDate, String title) {
        // Without a network the dialog is dismissed and a toast is shown once per device, because
        // initEvents calls this method for each device.
        if (!NetUtil.isNetworkAvailable(application)) {
            dismissDialog();
            ToastHelper.showToast(application, R.string.network_is_not_available);
            return;
        }
        // A new cached pool is created per call, so each device's loader runs on a thread of its
        // own pool.
        ExecutorService mPool = Executors.newCachedThreadPool();
        mPool.execute(new PowerHistoryLoader(this, sdid, startDate, endDate, title));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_common_back://返回
                finish();
                break;
        }
    }


}
