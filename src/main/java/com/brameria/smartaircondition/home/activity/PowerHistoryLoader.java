/*
 * Fetches one device's power history for a date range and turns it into two chart items for the
 * statistics screen. run executes on a pool thread: it posts a JSON request through NetworkClient
 * and parses the reply with HistoryPowerParser. It then sends a LineChartItem (what 0x2101) and
 * afterwards a BarChartItem (what 0x2102) to the activity's handler, where StatisticsHandler
 * places them in the two adapters. The cityName field receives the device's display name from the
 * activity.
 */
package com.brameria.smartaircondition.home.activity;

import cn.eldario.common.parser.HistoryPowerParser;
import cn.eldario.common.response.HistoryPowerResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.home.chart.BarChartItem;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;

final class PowerHistoryLoader implements Runnable {

    final String cityName;
    final String deviceId;
    final String endTime;
    final StatisticalActivity activity;
    final String startTime;

    PowerHistoryLoader(StatisticalActivity activity, String deviceId, String startTime, String endTime,
                       String cityName) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cityName = cityName;
    }

    /**
     * Normalizes a reading before it is parsed: blank text becomes "0.00", and text longer than
     * four characters is cut to its first four, so "12.345" gives "12.3"; shorter text such as
     * "3.5" comes back unchanged.
     */
    private static String formatValue(String value) {
        if (TextUtil.isBlank(value)) {
            value = "0.00";
        } else if (value.length() > 4) {
            value = value.substring(0, 4);
        }
        return value;
    }

    @Override
    public final void run() {
        // The request carries the command code, the device, the date range and the current user as
        // both sender and userID, so SoftApplication.getUserInfo() must not be null here.
        JSONObject identifier = new JSONObject();
        identifier.put("CMD", "D8A0");
        identifier.put("devID", deviceId);
        identifier.put("return", "historyPower");
        identifier.put("start", startTime);
        identifier.put("end", endTime);
        identifier.put("sender", SoftApplication.getUserInfo().user_id);
        identifier.put("userID", SoftApplication.getUserInfo().user_id);
        identifier.put("IMGroup", "");
        String jsonBody = NetworkClient.postJson(identifier.toJSONString());
        // A null body, like a reply with no history, ends the run with no chart; the loading
        // dialog is dismissed.
        if (jsonBody == null) {
            activity.dismissDialog();
            return;
        }
        HistoryPowerParser parser = new HistoryPowerParser();
        HistoryPowerResponse response = parser.parse(jsonBody);
        // Both charts are built only when the reply contains history; otherwise the dialog is
        // dismissed and nothing is posted.
        if (response.historyPower != null) {
            LineChartItem lineChartItem = new LineChartItem(cityName, activity.cityNames, response.historyPower,
                    LineChartHelper.hexColors[2], LineChartHelper.hexColors[1], activity.application, deviceId);
            activity.handler.obtainMessage(0x2101, lineChartItem).sendToTarget();
            String todayKwh = response.socketOut_W;
            String yesterdayKwh = response.socketOutY_W;
            // Both readings pass through formatValue before Float.parseFloat, so a blank reading
            // charts as 0; text that is not a number makes parseFloat throw, which ends the run
            // before the bar item is posted.
            yesterdayKwh = formatValue(yesterdayKwh);
            todayKwh = formatValue(todayKwh);
            ArrayList<String> dayLabels = new ArrayList<>();
            dayLabels.add("昨日");
            dayLabels.add("今日");
            // Bar values go in this order: 0, yesterday's reading, element 1 of
            // computeEnergyCost(today), then today's reading; element 0 of that same result is the
            // prediction that percentChange compares with yesterday.
            ArrayList<Float> energyCosts = new ArrayList<>();
            energyCosts.add(0.0F);
            energyCosts.add(Float.parseFloat(yesterdayKwh));
            float[] equivalentKwh = RequestHelper.computeEnergyCost(todayKwh);
            float prediction = equivalentKwh[0];
            int savingsPercent = RequestHelper.percentChange("" + prediction, yesterdayKwh);
            energyCosts.add(equivalentKwh[1]);
            energyCosts.add(Float.parseFloat(todayKwh));
            BarChartItem barChartItem = new BarChartItem(cityName, dayLabels, energyCosts,
                    savingsPercent, activity.application, deviceId);
            activity.handler.obtainMessage(0x2102, barChartItem).sendToTarget();
        } else {
            activity.dismissDialog();
        }
    }
}
