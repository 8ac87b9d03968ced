/*
 * Reads the reply to sending a device type into a SendDevicTypeResponse. It copies RTN from the
 * top level and ID and Content from the nested msg object.
 */
package com.brameria.smartaircondition.mainc_communicationlist.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.mainc_communicationlist.been.SendDevicTypeResponse;

public class SendDevicTypeParser extends BaseParser<SendDevicTypeResponse>{

	@Override
	public SendDevicTypeResponse parse(String jsonString) {
		SendDevicTypeResponse result=new SendDevicTypeResponse();

		try{
			JSONObject jsonObject=JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			
			JSONObject ob = jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");


			// Neither F0B0 nor F0B2 adds anything beyond the fields already copied, so callers
			// tell the two apart by RTN alone.
			if("F0B0".equals(result.RTN)){
			

			}else if("F0B2".equals(result.RTN)){
				//错误信息
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	
	}

}
