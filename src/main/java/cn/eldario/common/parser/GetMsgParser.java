/*
 * Parses a fetched command reply: RTN, userID and dateTime are read for any code, and for RTN A3B0
 * each CMDList entry becomes a ChatToChaKongeMsg with its actionID, delay and msg.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.ChatToChaKongeMsg;
import cn.eldario.common.response.GetMsgResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取指令解析返回值
 *
 */
public class GetMsgParser extends BaseParser<GetMsgResponse> {

	@Override
	public GetMsgResponse parse(String content) {
		GetMsgResponse response = new GetMsgResponse();
		// A JSONException midway leaves the list unset and returns the fields read so far.
		try {
			JSONObject jsonObject = JSONObject.parseObject(content);
			response.RTN = jsonObject.getString("RTN");
			response.userID = jsonObject.getString("userID");
			response.dateTime = jsonObject.getString("dateTime");
			if ("A3B0".equals(response.RTN)) {
				JSONArray jsonArray = jsonObject.getJSONArray("CMDList");
				List<ChatToChaKongeMsg> chattochakongemsglist = new ArrayList<ChatToChaKongeMsg>();
				// A missing or empty CMDList still gives an empty list, never null, so callers of
				// an A3B0 response can iterate without a null check.
				if (jsonArray != null && jsonArray.size() != 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						ChatToChaKongeMsg msg = new ChatToChaKongeMsg();
						msg.setActionID(jsonObject2.getString("actionID"));
						msg.setDelay(jsonObject2.getString("delay"));
						msg.setMsg(jsonObject2.getString("msg"));
						chattochakongemsglist.add(msg);
					}
				}
				response.chattochakongemsglist = chattochakongemsglist;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
