/*
 * Reads RTN and the "msg" ID and Content of the weather-request reply into a SubBaseResponse; the
 * two codes checked below add no fields, and a JSONException is printed, returning the partial
 * result.
 */
package com.brameria.smartaircondition.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class SearchWeatherToServiceParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String jsonString) {
		SubBaseResponse result = new SubBaseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob= jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
						
			if ("A9B0".equals(result.RTN)) {
				
			} else if ("A9B2".equals(result.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
