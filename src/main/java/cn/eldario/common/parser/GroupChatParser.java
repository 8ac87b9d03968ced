/*
 * Parses a group chat reply: Content comes from msg when present, AEB0 adds devID, DevStatus and
 * devType from the top level, and AEB2 rereads msg for ID and Content.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.GroupChatResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 群聊解析
 */
public class GroupChatParser extends BaseParser<GroupChatResponse> {

    @Override
    public GroupChatResponse parse(String content) {
        GroupChatResponse response = null;
        try {
            // The response is created first inside the try, so a later JSONException still returns
            // an object rather than null.
            response = new GroupChatResponse();
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            // Content is read from msg before the code check when the reply carries a msg object.
            if (jsonObjectInside != null) {
                response.Content = jsonObjectInside.getString("Content");
            }
            // Codes other than AEB0 and AEB2 leave only RTN and possibly Content set.
            if ("AEB0".equals(response.RTN)) {
                response.devID = jsonObject.getString("devID");
                response.DevStatus = jsonObject.getString("DevStatus");
                response.devType = jsonObject.getString("devType");
            } else if ("AEB2".equals(response.RTN)) {
                // An AEB2 reply is expected to carry msg as an object.
                JSONObject jsonObjectInside2 = jsonObject.getJSONObject("msg");
                response.ID = jsonObjectInside2.getString("ID");
                response.Content = jsonObjectInside2.getString("Content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

}
