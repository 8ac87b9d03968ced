/*
 * Parses a power history reply into HistoryPowerResponse. Hourly history, thresholds, current
 * power and usage totals are read from devCurrInfo when that object exists, otherwise from the top
 * level; devID always comes from the top level. Every float is cut down to two decimals through
 * one shared DecimalFormat before it is stored.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.HistoryPowerResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryPowerParser extends BaseParser<HistoryPowerResponse> {

    @Override
    public HistoryPowerResponse parse(String content) {
        HistoryPowerResponse historyPowerResponse = new HistoryPowerResponse();
        JSONObject jsonObject = JSONObject.parseObject(content);
        historyPowerResponse.devID = jsonObject.getString("devID");

        JSONObject subObject = jsonObject.getJSONObject("devCurrInfo");
        JSONArray jsonArray;
        // Both reply shapes carry historyPower; checking devCurrInfo here picks the same source
        // that the fields below use.
        if (subObject == null) {
            jsonArray = jsonObject.getJSONArray("historyPower");
        } else {
            jsonArray = subObject.getJSONArray("historyPower");
        }

        // "#.00" with FLOOR rounds toward negative infinity at two decimals, e.g. 1.375 becomes
        // "1.37"; Locale.US forces a dot separator so Float.parseFloat can read the text back
        // under any default locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.FLOOR);
        // 历史用电量
        if (jsonArray != null) {
            // Without a historyPower array the list stays unset rather than empty.
            historyPowerResponse.historyPower = new ArrayList<Float>();
            for (int i = 0; i < jsonArray.size(); i++) {
                Float lastHourPower = jsonArray.getFloat(i);
                // Values under one format with no leading zero, e.g. 0.5 becomes ".50", which
                // Float.parseFloat still reads as 0.5.
                String powerString = df.format(lastHourPower);
                historyPowerResponse.historyPower.add(Float.parseFloat(powerString));
            }
        }
        // 开始解析json字段
        JSONObject object;
        if (subObject != null) {
            object = subObject;
        } else {
            object = jsonObject;
        }

        // 阈值的配置
        historyPowerResponse.threhold = object.getString("threshold");
        historyPowerResponse.maxThreshold = object.getString("maxThreshold");

        // 当前功率等情况
        JSONObject powerObject = object.getJSONObject("power");
        // Power fields are copied as strings without rounding, and only when a power object is
        // present.
        if (powerObject != null) {
            historyPowerResponse.socketOut_P = powerObject.getString("socketOut_P");
            historyPowerResponse.socketOut_W = powerObject.getString("socketOut_W");
            historyPowerResponse.socketOutY_W = powerObject.getString("socketOutY_W");
            historyPowerResponse.upTime = powerObject.getString("upTime");
        }

        JSONObject usedPowerObject = object.getJSONObject("usedPower");
        if (usedPowerObject != null) {
            // 近一天的耗电量统计
            Float lastDayTotalPower = usedPowerObject.getFloat("lastDay");
            // Each total is rounded only when its key is present; a missing key leaves that field
            // untouched.
            if (lastDayTotalPower != null) {
                String lastDayTotalPowerString = df.format(lastDayTotalPower);
                historyPowerResponse.lastDay = Float.parseFloat(lastDayTotalPowerString);
            }

            // 近一周的总的耗电量统计
            Float lastWeekTotalPower = usedPowerObject.getFloat("lastWeek");
            if (lastWeekTotalPower != null) {
                String lastWeekTotalPowerString = df.format(lastWeekTotalPower);
                historyPowerResponse.lastWeek = Float.parseFloat(lastWeekTotalPowerString);
            }

            // 近一月总的耗电量统计
            Float lastMonthTotalPower = usedPowerObject.getFloat("lastMonth");
            if (lastMonthTotalPower != null) {
                String lastMonthTotalPowerString = df.format(lastMonthTotalPower);
                historyPowerResponse.lastMonth = Float.parseFloat(lastMonthTotalPowerString);
            }

            // 本月总的用电量
            Float thisMonthTotalPower = usedPowerObject.getFloat("thisMonth");
            if (thisMonthTotalPower != null) {
                String thisMonthTotalPowerString = df.format(thisMonthTotalPower);
                historyPowerResponse.thisMonth = Float.parseFloat(thisMonthTotalPowerString);
            }
        }

        return historyPowerResponse;
    }
}
