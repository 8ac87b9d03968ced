/*
 * Parses the reply to running a mode. On AFB0 only RTN is kept; on AFB2 the ID and Content of the
 * msg object are copied as well. Any other code leaves just RTN, and a JSONException is printed
 * and swallowed, returning whatever was set before it.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

/**
 * 执行模式
 */

public class GetExecuteModelParser extends BaseParser<SubBaseResponse>{

    @Override
    public SubBaseResponse parse(String json) {

        SubBaseResponse result = new SubBaseResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            result.RTN = jsonObject.getString("RTN");
            if ("AFB0".equals(result.RTN)) {
            } else if ("AFB2".equals(result.RTN)) {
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
