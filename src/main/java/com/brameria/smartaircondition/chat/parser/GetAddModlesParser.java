/*
 * Turns a server reply into a SubBaseResponse by copying RTN, plus the ID and Content fields found
 * in the msg object. When fastjson throws a JSONException it is printed and swallowed, and the
 * response is returned with only the fields set before the failure.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class GetAddModlesParser extends BaseParser<SubBaseResponse>{
	
	@Override
	public SubBaseResponse parse(String json) {
		
		SubBaseResponse result = new SubBaseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.RTN = jsonObject.getString("RTN");
			JSONObject ob = jsonObject.getJSONObject("msg");
			result.ID = ob.getString("ID");
			result.Content = ob.getString("Content");
			if ("ADB0".equals(result.RTN)) {

			} else if ("ADB2".equals(result.RTN)) {

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

}
