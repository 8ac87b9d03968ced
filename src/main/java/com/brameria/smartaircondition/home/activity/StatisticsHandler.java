/*
 * Receives the chart items posted by PowerHistoryLoader and places them in StatisticalActivity's
 * adapters; messages are handled only while isAttached() returns true.
 */
package com.brameria.smartaircondition.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.home.chart.BarChartItem;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.home.chart.SummaryChartItem;

@SuppressLint("HandlerLeak")
final class StatisticsHandler extends ActivityHandler {

    final StatisticalActivity activity;

    public StatisticsHandler(StatisticalActivity activity, Activity mAct) {
        super(mAct);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (isAttached()) {
            super.handleMessage(msg);
            switch (msg.what) {

                // The dialog closes on the first line item, even if other devices are still
                // loading. On an empty usage list a SummaryChartItem is added first, which keeps
                // the header at index 0 where DeviceAdapter.getHeader and its price loops expect
                // it. The item is then titled with the device's city from the database and merged
                // into the header's series.
                case 0x2101:
                    activity.dismissDialog();
                    if (activity.usedAdapter.getCount() == 0) {
                        SummaryChartItem item = new SummaryChartItem(activity.cityNames, activity.application);
                        activity.usedAdapter.appendItem(item);
                    }
                    LineChartItem mItem = (LineChartItem) msg.obj;
                    String deviceCity = ChatDatabaseHelper.loadDeviceCity(activity.database, mItem.getKey());
                    mItem.setTitle(deviceCity);
                    SummaryChartItem mSummary = activity.usedAdapter.getHeader();
                    if (mSummary != null) {
                        mSummary.addSeries(mItem.getValues());
                    }
                    activity.usedAdapter.updateItem(mItem);
                    break;

                // Bar items take the device's city as their label, which setPricesByType later
                // uses to look up that city's price.
                case 0x2102:
                    BarChartItem barItem = (BarChartItem) msg.obj;
                    String deviceCity2 = ChatDatabaseHelper.loadDeviceCity(activity.database, barItem.getKey());
                    barItem.setLabel(deviceCity2);
                    activity.predictAdapter.updateItem(barItem);
                    break;
            }
        }
    }
}
