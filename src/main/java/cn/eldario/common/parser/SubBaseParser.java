/*
 * Generic reply parser that keeps only RTN and the Content of the msg object, leaving ID unset,
 * for any RTN.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class SubBaseParser extends BaseParser<SubBaseResponse> {

    @Override
    public SubBaseResponse parse(String content) {

        SubBaseResponse response = null;

        try {

            // Creating the response first inside the try means a JSONException still returns an
            // object, with RTN possibly set, rather than null.
            response = new SubBaseResponse();

            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.Content = jsonObjectInside.getString("Content");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
