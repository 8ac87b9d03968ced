/*
 * Parses a send-message reply: RTN with the msg object's Content and ID for every code, and the
 * word field only for RTN A7B0.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SendMsgResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class SendMsgParser extends BaseParser<SendMsgResponse> {

    @Override
    public SendMsgResponse parse(String content) {
        SendMsgResponse response = new SendMsgResponse();
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            // msg is read before the code check, so each reply is expected to carry it as an
            // object; the catch covers only JSONException.
            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.Content = jsonObjectInside.getString("Content");
            response.ID = jsonObjectInside.getString("ID");
            if ("A7B0".equals(response.RTN)) {
                response.word = jsonObject.getString("word");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
