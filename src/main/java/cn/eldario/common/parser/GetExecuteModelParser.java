/*
 * Parses a model execution reply into a SubBaseResponse, reading the msg object's ID and Content
 * for every RTN except AFB0.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class GetExecuteModelParser extends BaseParser<SubBaseResponse> {

    @Override
    public SubBaseResponse parse(String content) {
        SubBaseResponse response = new SubBaseResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            // An AFB0 reply fills only RTN; any other code is expected to carry msg as an object.
            if (!"AFB0".equals(response.RTN)) {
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
