/*
 * Parses the device-status reply into a GetAllDevStatusResponse: RTN at the top level, ID and
 * Content from "msg", and, for code D9B0 only, a list of device statuses. A JSONException is
 * printed and the partial result returned.
 */
package com.brameria.smartaircondition.home.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.DevStatusBean;
import com.brameria.smartaircondition.home.been.GetAllDevStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAllDevStatusParser extends BaseParser<GetAllDevStatusResponse> {

	@Override
	public GetAllDevStatusResponse parse(String jsonString) {
		GetAllDevStatusResponse result = new GetAllDevStatusResponse();
		try {
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob= jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
			
			if ("D9B0".equals(result.RTN)) {
				List<DevStatusBean> devstatusbean = new ArrayList<DevStatusBean>();
				JSONArray JSONArray = jsonObject.getJSONArray("list");
				if(JSONArray!=null){
					// Each array element gives one bean from its "devID" and "DevStatus" keys,
					// which differ in capitalisation.
					for(int i=0;i< JSONArray.size();i++){
						DevStatusBean bean = new  DevStatusBean();
						JSONObject ob2 = JSONArray.getJSONObject(i);
						bean.setDevID(ob2.getString("devID"));
						bean.setDevStatus(ob2.getString("DevStatus"));
						devstatusbean.add(bean);
					}
			
			}  result.devstatusbean = devstatusbean;
			
			} else if ("D9B2".equals(result.RTN)) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
