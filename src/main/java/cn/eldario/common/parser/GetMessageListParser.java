/*
 * Parses a message list reply: the inherited resultBaseParser is handed the response first, and
 * the data array becomes MessageBean entries.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.MessageBean;
import cn.eldario.common.response.GetMessageListResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GetMessageListParser extends BaseParser<GetMessageListResponse> {

    @Override
    public GetMessageListResponse parse(String content) {

        GetMessageListResponse response=new GetMessageListResponse();
        JSONObject jsonObject=JSONObject.parseObject(content);

        resultBaseParser(response,jsonObject);
        // msgList is filled only when code is 0 after resultBaseParser runs; otherwise it stays
        // unset.
        if(response.code==0)
        {
            response.msgList=JSONArray.parseArray(jsonObject.getString("data"), MessageBean.class);
        }

        return response;
    }
}
