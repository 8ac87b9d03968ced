/*
 * Parses a command execution reply whose msg field changes shape with RTN; codes other than AEB0
 * and AEB2 leave everything but RTN unset.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class GetExecuteCmdParser extends BaseParser<SubBaseResponse> {

    @Override
    public SubBaseResponse parse(String content) {
        SubBaseResponse response = new SubBaseResponse();
        // Parse failures only print a stack trace.
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            // For AEB0 msg is kept as plain text; for AEB2 it is opened as an object with ID and
            // Content.
            if ("AEB0".equals(response.RTN)) {
                response.msg = jsonObject.getString("msg");
            } else if ("AEB2".equals(response.RTN)) {
                JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
                response.ID = jsonObjectInside.getString("ID");
                response.Content = jsonObjectInside.getString("Content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
