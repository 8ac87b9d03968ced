/*
 * Parses a device power reply into a HistoryPowerResponse. On RTN D8B0 it reads the history power
 * series, thresholds, current power and used-power figures, looking inside devCurrInfo when that
 * object exists and on the root object otherwise. Other codes copy only the Content of msg. Float
 * values are cut to two decimals by formatting and parsing back.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.chat.response.HistoryPowerResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryPowerParser extends BaseParser<HistoryPowerResponse> {

  @Override
  public HistoryPowerResponse parse(String json) {
    HistoryPowerResponse response = new HistoryPowerResponse();
    JSONObject parseObject = JSONObject.parseObject(json);
    // A null parse result leaves the response with no fields set.
    if (parseObject != null) {
      response.RTN = parseObject.getString("RTN");
      if ("D8B0".equals(response.RTN)) {
        response.devID = parseObject.getString("devID");
        JSONObject jsonObject = parseObject.getJSONObject("devCurrInfo");
        //兼容devCurrInfo中含有历史数据的情况
        JSONArray history = jsonObject==null?parseObject.getJSONArray("historyPower"):jsonObject.getJSONArray("historyPower");
        if (history != null) {
          response.historyPower = new ArrayList<>();
          for (int i = 0; i < history.size(); i++) {
            Float ftemp = history.getFloat(i);
            // Rounds by formatting and parsing back, e.g. 3.14159 becomes "3.14" and then 3.14;
            // Locale.CHINA uses a dot as the decimal separator, so parseFloat accepts the text.
            String stemp = String.format(Locale.CHINA, "%.2f", ftemp);
            response.historyPower.add(Float.parseFloat(stemp));
          }
        }
        //兼容devCurrInfo中含有历史数据的情况
        jsonObject = jsonObject==null?parseObject:jsonObject;
        response.threhold = jsonObject.getString("threshold");
        response.maxThreshold = jsonObject.getString("maxThreshold");
        // power is read without a null check, while the usedPower block below is optional and each
        // of its four figures is set only when present.
        JSONObject sjsonObject = jsonObject.getJSONObject("power");
        response.socketOut_P = sjsonObject.getString("socketOut_P");
        response.socketOut_W = sjsonObject.getString("socketOut_W");
        response.socketOutY_W = sjsonObject.getString("socketOutY_W");
        response.upTime = sjsonObject.getString("upTime");
        sjsonObject = jsonObject.getJSONObject("usedPower");
        if (sjsonObject!= null){
          Float lastDay = sjsonObject.getFloat("lastDay");
          if(lastDay !=null){
            response.lastDay = Float.parseFloat(String.format(Locale.CHINA, "%.2f", lastDay));
          }
          Float lastWeek = sjsonObject.getFloat("lastWeek");
          if(lastWeek != null){
            response.lastWeek = Float.parseFloat(String.format(Locale.CHINA, "%.2f", lastWeek));
          }
          Float lastMonth = sjsonObject.getFloat("lastMonth");
          if(lastMonth != null){
            response.lastMonth = Float.parseFloat(String.format(Locale.CHINA, "%.2f", lastMonth));
          }
          Float thisMonth = sjsonObject.getFloat("thisMonth");
          if(thisMonth != null){
            response.thisMonth = Float.parseFloat(String.format(Locale.CHINA, "%.2f", thisMonth));
          }
        }
      } else {
        // Any RTN other than D8B0 is handled as an error reply whose msg object carries its text
        // in Content.
        JSONObject msg = parseObject.getJSONObject("msg");
        response.msg = msg.getString("Content");
      }
    }
    return response;
  }

}
