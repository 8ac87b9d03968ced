/*
 * Parses a response string into a SubBaseResponse, taking RTN from the top level and Content, plus
 * ID when RTN is FBB2, from the nested msg object; it does not use resultBaseParser.
 */
package com.brameria.smartaircondition.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;

public class SubBaseParser extends BaseParser<SubBaseResponse> {
	@Override
	public SubBaseResponse parse(String paramString) {
		SubBaseResponse result = null;
		try {
			// Created before parsing, so a JSONException still returns a non-null result with its
			// fields unset.
			result = new SubBaseResponse();
			JSONObject loginJsonObject;

			loginJsonObject = JSONObject.parseObject(paramString);
			result.RTN = loginJsonObject.getString("RTN");
			result.Content = loginJsonObject.getJSONObject("msg").getString(
					"Content");
			if ("FBB0".equals(result.RTN)) {
				// 正常，无需额外处理
			} else if ("FBB2".equals(result.RTN)) { // 异常
				JSONObject ob = loginJsonObject.getJSONObject("msg");
				result.ID = ob.getString("ID");
				result.Content = ob.getString("Content");
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
