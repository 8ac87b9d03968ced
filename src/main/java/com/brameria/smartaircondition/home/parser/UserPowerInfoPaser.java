/*
 * Parses a device's power-usage reply into a UserPowerInfoResponse: RTN at the top level, ID and
 * Content from "msg", and for code D8B0 a bean of usage figures. A JSONException is printed and
 * the partial result returned.
 */
package com.brameria.smartaircondition.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.home.bean.UserPowerInfoBean;
import com.brameria.smartaircondition.home.been.UserPowerInfoResponse;
import com.brameria.smartaircondition.util.StringUtil;

public class UserPowerInfoPaser extends BaseParser<UserPowerInfoResponse> {

	@Override
	public UserPowerInfoResponse parse(String jsonString) {
		UserPowerInfoResponse result = new UserPowerInfoResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob= jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
			
			// The bean and its devID are built for any code but attached only on D8B0.
			UserPowerInfoBean bb = new UserPowerInfoBean();
			bb.devID = jsonObject.getString("devID");
			if ("D8B0".equals(result.RTN)) {
				JSONObject ob2 = jsonObject.getJSONObject("devCurrInfo"); 
				// Without "devCurrInfo" the bean carries only devID.
				if (ob2 != null) {
					JSONObject ob3 = ob2.getJSONObject("usedPower"); 
					// A missing or empty figure becomes "0"; upTime is copied as is, so it may be
					// null.
					bb.lastDay =StringUtil.isNullOrEmpty(ob3.getString("lastDay"))?"0":ob3.getString("lastDay");
					bb.upTime=ob3.getString("upTime");
					bb.lastMonth =StringUtil.isNullOrEmpty(ob3.getString("lastMonth"))?"0":ob3.getString("lastMonth");
					bb.lastWeek =StringUtil.isNullOrEmpty(ob3.getString("lastWeek"))?"0":ob3.getString("lastWeek");
				}
				result.bean=bb;
			} else if ("D8B2".equals(result.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
