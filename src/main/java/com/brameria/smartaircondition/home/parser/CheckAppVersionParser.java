/*
 * Turns a version-check reply in JSON into a CheckAppVersionResponse. parse hands off to the
 * static parseCheckAppVersion. That method always reads RTN and the optional msg object, and reads
 * version, url and note only when RTN is A5B0. A JSONException is printed, and the partly filled
 * response is still returned.
 */
package com.brameria.smartaircondition.home.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.BaseResponse;
import cn.eldario.common.response.CheckAppVersionResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public final class CheckAppVersionParser extends BaseParser {

	@Override
	public BaseResponse parse(String json) {
		return parseCheckAppVersion(json);

	}

	public static CheckAppVersionResponse parseCheckAppVersion(String json) {
		CheckAppVersionResponse response = new CheckAppVersionResponse();
		JSONObject objectJson;
		JSONObject msg;

		try {
			objectJson = JSONObject.parseObject(json);
			response.RTN = objectJson.getString("RTN");

			msg = objectJson.getJSONObject("msg");
			// getJSONObject gives null when msg is absent, so ID and Content then stay unset
			// instead of throwing.
			if (msg != null) {
				response.ID = msg.getString("ID");
				response.Content = msg.getString("Content");
			}

			// The constant is on the left, so a null RTN skips both branches.
			if ("A5B0".equals(response.RTN)) {
				response.version = objectJson.getString("version");
				response.url = objectJson.getString("url");
				response.note = objectJson.getString("note");
			} else if ("A5B2".equals(response.RTN)) {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
