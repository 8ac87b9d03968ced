/*
 * Reads a device-type search reply into a SearchDeviceTypeResponse. RTN comes from the top level,
 * ID and Content come from the nested msg object, and when RTN is A9B0 each devType entry becomes
 * one DeviceTypeBeen.
 */
package com.brameria.smartaircondition.mainc_communicationlist.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.mainc_communicationlist.been.DeviceTypeBeen;
import com.brameria.smartaircondition.mainc_communicationlist.been.SearchDeviceTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceTypeParser extends BaseParser<SearchDeviceTypeResponse>{

	@Override
	public SearchDeviceTypeResponse parse(String jsonString) {
		SearchDeviceTypeResponse result=new SearchDeviceTypeResponse();

		try{
			JSONObject jsonObject=JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			// msg is read before RTN is checked, so it is read for every RTN.
			JSONObject ob = jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
		
			if("A9B0".equals(result.RTN)){
				
				List<DeviceTypeBeen> datalist=new ArrayList<DeviceTypeBeen>();
				JSONArray array = jsonObject.getJSONArray("devType");
				
				// Entries keep array order, and each typeName and bigType pair becomes a bean with
				// devicetypename and devicetype_bigtype set to those two strings.
				for(int i=0;i<array.size();i++){
					
					JSONObject ob2=array.getJSONObject(i);
					String typename=ob2.getString("typeName");
					String typebig=ob2.getString("bigType");
					DeviceTypeBeen bb=new DeviceTypeBeen();
					bb.setDevicetypename(typename);
					bb.setDevicetype_bigtype(typebig);
					datalist.add(bb);
					
				}

				result.devicetypelist=datalist;
			}else if("A9B2".equals(result.RTN)){
				//错误信息
			}

		}catch(JSONException e){
			// Only JSONException is caught; the partly filled result is then returned.
			e.printStackTrace();
		}
		return result;
	
	}

}
