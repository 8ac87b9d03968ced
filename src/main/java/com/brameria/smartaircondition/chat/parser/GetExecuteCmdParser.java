/*
 * Parses the reply to an executed instruction, where msg changes shape with RTN. On AEB0 it is
 * read as a plain string into msg; on AEB2 it is an object whose ID and Content are copied. Other
 * codes leave only RTN set, and a JSONException is printed and swallowed, returning the partly
 * filled response.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

/**
 * 执行指令
 */

public class GetExecuteCmdParser extends BaseParser<SubBaseResponse>{

    @Override
    public SubBaseResponse parse(String json) {

        SubBaseResponse result = new SubBaseResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            result.RTN = jsonObject.getString("RTN");
            if ("AEB0".equals(result.RTN)) {
                result.msg = jsonObject.getString("msg");
            } else if ("AEB2".equals(result.RTN)) {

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
