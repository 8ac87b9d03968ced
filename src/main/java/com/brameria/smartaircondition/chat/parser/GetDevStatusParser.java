/*
 * Parses a device-status reply: RTN, plus ID and Content from the msg object, and on RTN D8B0 also
 * DevStatus. A JSONException is printed and swallowed, and the partly filled response is returned.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.chat.bean.GetDevStatusResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class GetDevStatusParser extends BaseParser<GetDevStatusResponse> {

    @Override
    public GetDevStatusResponse parse(String json) {
        GetDevStatusResponse result = new GetDevStatusResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            result.RTN = jsonObject.getString("RTN");

            JSONObject ob = jsonObject.getJSONObject("msg");
            result.ID = ob.getString("ID");
            result.Content = ob.getString("Content");
            if ("D8B0".equals(result.RTN)) {
                // devCurrInfo is read from the root object, not from inside msg, so it sits beside
                // msg in the reply.
                JSONObject ob2 = jsonObject.getJSONObject("devCurrInfo");
                result.DevStatus = ob2.getString("DevStatus");
            } else if ("D8B2".equals(result.RTN)) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

}
