/*
 * Parses a device status reply: RTN and the msg ID and Content are read for every code, and the
 * DevStatus string is added only for RTN D8B0.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.GetDevStatusResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class GetDevStatusParser extends BaseParser<GetDevStatusResponse> {

    @Override
    public GetDevStatusResponse parse(String content) {
        GetDevStatusResponse response = new GetDevStatusResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");

            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.ID = jsonObjectInside.getString("ID");
            response.Content = jsonObjectInside.getString("Content");
            if ("D8B0".equals(response.RTN)) {
                // DevStatus sits inside the top-level devCurrInfo object, not inside msg; a D8B0
                // reply is expected to carry that object.
                response.DevStatus = jsonObject.getJSONObject("devCurrInfo").getString("DevStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
