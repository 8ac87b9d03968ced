/*
 * Turns the server's JSON reply into a SubBaseResponse, taking RTN from the top level and ID and
 * Content from the nested "msg" object. A JSONException is printed and the partly filled result is
 * still returned.
 */
package com.brameria.smartaircondition.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class AddDeviceToFamilyParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String jsonString) {
		SubBaseResponse result = new SubBaseResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob= jsonObject.getJSONObject("msg");
			// A missing "msg" gives a null object here; ID and Content are then left unset.
			if (ob != null) {
				result.ID=ob.getString("ID");
				result.Content=ob.getString("Content");
			}
						
			// Neither recognised code adds fields, so callers tell outcomes apart by RTN alone.
			if ("FBB0".equals(result.RTN)) {
				
			} else if ("FBB2".equals(result.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
