/*
 * Parses the chat history reply. The root object goes to resultBaseParser before code is checked;
 * only when code is 0 is the data field turned into a MessageBean list, otherwise msgList stays
 * unset. No exception is caught here, so malformed JSON reaches the caller.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.chat.bean.MessageBean;
import com.brameria.smartaircondition.chat.response.GetMessageListResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

/**
 * 获取聊天记录
 */

public class GetMessageListParser extends BaseParser<GetMessageListResponse>{


	@Override
	public GetMessageListResponse parse(String json) {
        GetMessageListResponse response = new GetMessageListResponse();
        JSONObject mJsonObject = JSONObject.parseObject(json);
        resultBaseParser(response,mJsonObject);
        if (response.code == 0){
            //code为0时，才解析data中的数据
            response.msgList =JSONArray.parseArray(mJsonObject.getString("data"), MessageBean.class);
        }
		return response;
	}

}
