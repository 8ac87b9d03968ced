/*
 * Turns a JSON reply string into a GroupChatResponse. It always reads RTN and msg.Content, then
 * fills the device fields for RTN AEB0 or msg.ID for AEB2.
 */
package com.brameria.smartaircondition.groupchat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class GroupChatParser extends BaseParser<GroupChatResponse> {

	@Override
	public GroupChatResponse parse(String paramString) {
		GroupChatResponse result = null;
		try {
			result = new GroupChatResponse();
			JSONObject loginJsonObject = JSONObject.parseObject(paramString);

			result.RTN = loginJsonObject.getString("RTN");
			// Content is read from msg for every RTN when the reply carries a msg object.
			JSONObject msg = loginJsonObject.getJSONObject("msg");
			if (msg != null) {
				result.Content = msg.getString("Content");
			}
			if ("AEB0".equals(result.RTN)) {
				result.devID = loginJsonObject.getString("devID");
				result.DevStatus = loginJsonObject.getString("DevStatus");
				result.devType = loginJsonObject.getString("devType");
			} else if ("AEB2".equals(result.RTN)) {
				// Rereads the same msg object, so for AEB2 Content is set a second time from it.
				JSONObject ob = loginJsonObject.getJSONObject("msg");
				result.ID = ob.getString("ID");
				result.Content = ob.getString("Content");
			}

		} catch (JSONException e) {
			// A JSONException is printed and the partly filled response is returned, so the caller
			// still gets a non-null object whose later fields stay null.
			e.printStackTrace();
		}
		return result;
	}
}
