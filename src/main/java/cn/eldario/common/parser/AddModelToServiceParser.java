/*
 * Reads RTN plus the ID and Content of the nested msg object from a reply into a SubBaseResponse,
 * whatever the RTN value.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class AddModelToServiceParser extends BaseParser<SubBaseResponse> {

    @Override
    public SubBaseResponse parse(String content) {
        SubBaseResponse response = new SubBaseResponse();
        // Only JSONException is caught: its stack trace is printed and the response is returned
        // with whatever fields were set before the failure.
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");

            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.ID = jsonObjectInside.getString("ID");
            response.Content = jsonObjectInside.getString("Content");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
