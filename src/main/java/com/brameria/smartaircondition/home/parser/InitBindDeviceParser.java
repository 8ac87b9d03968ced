/*
 * Parses the bind-initialisation reply into an InitBindDeviceResponse: RTN at the top level, ID
 * and Content from "msg", and family details on success code A6B0. A JSONException is printed and
 * the partial result returned.
 */
package com.brameria.smartaircondition.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.home.activity.InitBindDeviceResponse;

public class InitBindDeviceParser extends BaseParser<InitBindDeviceResponse> {

	@Override
	public InitBindDeviceResponse parse(String jsonString) {
		InitBindDeviceResponse result = new InitBindDeviceResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob= jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
			
			if ("A6B0".equals(result.RTN)) {
			  // These two fields sit at the top level of the reply, beside "msg", not inside it.
			  result.familyID=jsonObject.getString("familyID");
			  result.familyName=jsonObject.getString("familyName");
			} else if ("A6B2".equals(result.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
