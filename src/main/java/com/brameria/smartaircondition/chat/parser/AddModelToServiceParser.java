/*
 * Parses a server reply into a SubBaseResponse by copying the RTN code, plus the ID and Content
 * fields of the msg object. A fastjson JSONException is printed and swallowed, so the caller gets
 * a response holding whatever fields were set before the failure.
 */
package com.brameria.smartaircondition.chat.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class AddModelToServiceParser extends BaseParser<SubBaseResponse>{
	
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
