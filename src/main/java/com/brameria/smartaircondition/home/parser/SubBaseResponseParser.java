/*
 * Parses a generic reply into a SubBaseResponse holding RTN and the ID and Content of the msg
 * object. parse is the public entry, and the static helper stays private. A JSONException is
 * printed and the response built so far is returned, so fields read before the failure keep their
 * values.
 */
package com.brameria.smartaircondition.home.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.BaseResponse;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public final class SubBaseResponseParser extends BaseParser<BaseResponse> {

	@Override
	public BaseResponse parse(String json) {
		return parseSubBaseResponse(json);
	}

	private static SubBaseResponse parseSubBaseResponse(String json) {
		SubBaseResponse response = new SubBaseResponse();
		JSONObject objectJson ;
		JSONObject msg;

		try {
			objectJson = JSONObject.parseObject(json);

			response.RTN = objectJson.getString("RTN");
			msg = objectJson.getJSONObject("msg");
			response.ID = msg.getString("ID");
			response.Content = msg.getString("Content");

			if ("A8B0".equals(response.RTN)) {
				
			} else if ("A8B2".equals(response.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
