/*
 * Parses the mode list reply into a GetModeResponse. On RTN ACB0 each entry of the list array
 * becomes a Model2Been holding its note, group name, operGroup, sender, instruction list and timer
 * cycle list; on ACB2 the ID and Content of the msg object are copied. A JSONException is printed
 * and swallowed, returning the partly filled response.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.chat.bean.GetModeResponse;
import com.brameria.smartaircondition.chat.bean.InstBean;
import com.brameria.smartaircondition.chat.bean.Model2Been;
import com.brameria.smartaircondition.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取模式
 */

public class GetModeParser extends BaseParser<GetModeResponse> {

    @Override
    public GetModeResponse parse(String json) {

        GetModeResponse result = new GetModeResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            result.RTN = jsonObject.getString("RTN");
            if ("ACB0".equals(result.RTN)) {
                //设备中模式数据列表
                List<Model2Been> model2list = new ArrayList<Model2Been>();
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject ob = array.getJSONObject(i);
                    Model2Been bb = new Model2Been();
                    bb.setNote(ob.getString("note"));//备注
                    bb.setGroupName(ob.getString("groupName"));//模式名
                    bb.setOperGroup(ob.getString("operGroup"));
                    bb.setSender(ob.getString("sender"));
                    // instList and cycleList are read back as strings and parsed again into typed
                    // lists of InstBean and Integer.
                    bb.setInstList(JSONArray.parseArray(ob.getString("instList"), InstBean.class));//指令动作
                    bb.setCycleList(JSONArray.parseArray(ob.getString("cycleList"), Integer.class));//定时周期
                    // A missing cycleList parses to null, so both null and an empty list count as
                    // having no cycle.
                    if (bb.getCycleList() == null || bb.getCycleList().isEmpty()) {//无周期时不开启
                        bb.setOpen(false);
                    } else {
                        bb.setOpen(true);
                    }
                    // Inserting at index 0 reverses the order: array entries A, B, C end up as C,
                    // B, A in model2list.
                    model2list.add(0, bb);
                }
                result.model2list = model2list;
            } else if ("ACB2".equals(result.RTN)) {

                JSONObject ob = jsonObject.getJSONObject("msg");
                result.ID = ob.getString("ID");
                result.Content = ob.getString("Content");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

}
