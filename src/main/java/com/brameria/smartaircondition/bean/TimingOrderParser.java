/*
 * Turns a JSON reply into a TimingOrderResponse using fastjson. An RTN of "D8B0" means the reply
 * carries devID and devCurrInfo.CMDList. Each entry not marked silent becomes a TimeOrderBean
 * wrapping an InstBean, and the list is sorted in InstBean order. Any other RTN reads the message
 * text from msg.Content.
 */
package com.brameria.smartaircondition.bean;

import com.brameria.smartaircondition.framework.parser.BaseParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Title: TimingOrderParser.java
 * Description: 定时指令列表解析
 */
public class TimingOrderParser extends BaseParser<TimingOrderResponse> {

    @Override
    public TimingOrderResponse parse(String response) {
        TimingOrderResponse result = new TimingOrderResponse();
        JSONObject json = JSONObject.parseObject(response);
        result.RTN = json.getString("RTN");

        if ("D8B0".equals(result.RTN)) {
            result.devID = json.getString("devID");

            result.CMDList = new ArrayList<TimeOrderBean>();
            JSONArray array = json.getJSONObject("devCurrInfo").getJSONArray("CMDList");
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // A missing silent flag counts as false, so that entry is kept.
                Boolean silent = jsonObject.getBoolean("silent");
                if (!Boolean.valueOf(silent == null ? false : silent)) {
                    TimeOrderBean bean = new TimeOrderBean();
                    InstBean instBean = new InstBean();
                    // device_type and endTime are not read here, so parsed InstBeans start with
                    // both null.
                    instBean.setActionID(jsonObject.getString("actionID"));
                    instBean.setDuration(jsonObject.getString("duration"));
                    instBean.setExeTime(jsonObject.getString("exeTime"));
                    instBean.setInst(jsonObject.getString("inst"));
                    instBean.setType(jsonObject.getString("type"));
                    instBean.setText(jsonObject.getString("text"));
                    bean.mInstBean = instBean;

                    bean.param = jsonObject.getString("param");
                    bean.putTime = jsonObject.getString("putTime");

                    result.CMDList.add(bean);
                }

                // Sorting runs after each entry, once the list holds two or more beans, and orders
                // them by exeTime.
                if(result.CMDList != null && result.CMDList.size() > 1){
                    Collections.sort(result.CMDList);
                }
            }
        } else {
            JSONObject jsonObject = json.getJSONObject("msg");
            result.msg = jsonObject.getString("Content");
        }
        return result;
    }
}
