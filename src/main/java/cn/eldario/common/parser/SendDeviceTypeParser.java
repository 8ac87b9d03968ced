/*
 * Reads the reply to sending a device type, copying RTN and the ID and Content of the nested msg
 * object into SendDeviceTypeResponse regardless of the code.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SendDeviceTypeResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class SendDeviceTypeParser extends BaseParser<SendDeviceTypeResponse> {

    @Override
    public SendDeviceTypeResponse parse(String content) {

        SendDeviceTypeResponse response = new SendDeviceTypeResponse();

        // On a JSONException only the stack trace is printed and the partly filled response is
        // returned.
        try {

            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");

            // 通讯的唯一标识
            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.ID = jsonObjectInside.getString("ID");

            // 通讯信息，错误信息等
            response.Content = jsonObjectInside.getString("Content");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

}
