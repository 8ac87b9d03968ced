/*
 * Reads an infrared-type search reply into a SearchDeviceinfraTypeResponse. RTN, ID and Content
 * are copied as in the other parsers. When RTN is A9B0, the infraType string array becomes a flat
 * name list, and the infraType2 object array is split into three lists by its bigType value.
 */
package com.brameria.smartaircondition.mainc_communicationlist.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.mainc_communicationlist.been.AddDeviceinfraTypeBeen;
import com.brameria.smartaircondition.mainc_communicationlist.been.SearchDeviceinfraTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceinfraTypeParser extends BaseParser<SearchDeviceinfraTypeResponse>{

	@Override
	public SearchDeviceinfraTypeResponse parse(String jsonString) {
		SearchDeviceinfraTypeResponse result=new SearchDeviceinfraTypeResponse();

		try{
			JSONObject jsonObject=JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob = jsonObject.getJSONObject("msg");
			result.ID=ob.getString("ID");
			result.Content=ob.getString("Content");
		
			if("A9B0".equals(result.RTN)){
				
				JSONArray array = jsonObject.getJSONArray("infraType");
				
				List<AddDeviceinfraTypeBeen> adddeviceinfratypelist=new ArrayList<AddDeviceinfraTypeBeen>();
				
				for(int i=0;i<array.size();i++){
					// infraType holds bare strings, so each element is cast directly; only the
					// name is set, and sortChar stays null.
					String name=(String) array.get(i);
					
					AddDeviceinfraTypeBeen bb=new AddDeviceinfraTypeBeen();
					bb.setInfratype_name(name);
					adddeviceinfratypelist.add(bb);
				}

				result.adddeviceinfratypelist=adddeviceinfratypelist;
				
				array = jsonObject.getJSONArray("infraType2");
				
				// The three lists are created before the loop, so under A9B0 they are empty rather
				// than null when no entry matches.
				result.infraTypeHw = new ArrayList<AddDeviceinfraTypeBeen>();
				result.infraTypeKj = new ArrayList<AddDeviceinfraTypeBeen>();
				result.infraTypeTv = new ArrayList<AddDeviceinfraTypeBeen>();
				for(int i=0;i<array.size();i++){
					JSONObject jbTemp=  array.getJSONObject(i);
					
					String typeName = jbTemp.getString("typeName");
					String bigType = jbTemp.getString("bigType");
					// For example, an entry with bigType KGKJ goes into infraTypeKj, while an
					// entry with any other bigType, or with none, is dropped.
					if ("KGHW".equals(bigType)) {
						AddDeviceinfraTypeBeen bb = new AddDeviceinfraTypeBeen();
						bb.setInfratype_name(typeName);
						result.infraTypeHw.add(bb);
					}else if ("KGKJ".equals(bigType)) {
						AddDeviceinfraTypeBeen bb = new AddDeviceinfraTypeBeen();
						bb.setInfratype_name(typeName);
						result.infraTypeKj.add(bb);
					}else if ("KGTV".equals(bigType)) {
						AddDeviceinfraTypeBeen bb = new AddDeviceinfraTypeBeen();
						bb.setInfratype_name(typeName);
						result.infraTypeTv.add(bb);
					}
				}
			}else if("A9B2".equals(result.RTN)){
				//错误信息
			}

		}catch(JSONException e){
			// Only JSONException is caught; fields set before the failure are kept in the returned
			// result.
			e.printStackTrace();
		}
		return result;
	
	}

}
