/*
 * Turns the mode-list JSON reply into a GetModeResponse. RTN "ACB0" fills model2list from the
 * "list" array, "ACB2" copies the message ID and Content, and any other code sets only RTN. A JSON
 * parse error is printed, and the partly filled response is still returned.
 */
package com.brameria.smartaircondition.bean;

import com.brameria.smartaircondition.framework.parser.BaseParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GetModeParser extends BaseParser<GetModeResponse> {
	
	@Override
	public GetModeResponse parse(String response) {
    	GetModeResponse getModeResponse = new GetModeResponse();
    	try {
	    	JSONObject o = JSONObject.parseObject(response);
	    	getModeResponse.RTN = o.getString("RTN");
	    	if("ACB0".equals(getModeResponse.RTN)){
	    		List<Model2Been> model2list= new ArrayList<Model2Been>();
				JSONArray array = o.getJSONArray("list");
				if(array!=null){
					for (int i = 0; i < array.size(); i++) {
						JSONObject j = array.getJSONObject(i);
						Model2Been model = new Model2Been();
						
						model.setNote(j.getString("note"));
						model.setGroupName(j.getString("groupName"));
						model.setOperGroup(j.getString("operGroup"));
						model.setSender(j.getString("sender"));
						// instList and cycleList are read as their JSON text and parsed again into
						// typed lists of InstBean and Integer.
						model.setInstList(JSONArray.parseArray(j.getString("instList"), InstBean.class));
						model.setCycleList(JSONArray.parseArray(j.getString("cycleList"), Integer.class));
						// A mode counts as open only when it has at least one cycle entry; a
						// missing or empty cycleList marks it closed.
						if(model.getCycleList()!=null&&!model.getCycleList().isEmpty()){
							model.setOpen(true);
						}else{
							model.setOpen(false);
						}
						
						model2list.add(model);
					}
				}
				// Set even when "list" is absent, so an ACB0 reply gives an empty list rather than
				// null.
				getModeResponse.model2list = model2list;
	    	}else if("ACB2".equals(getModeResponse.RTN)){
	    		JSONObject msg = o.getJSONObject("msg");
	    		getModeResponse.ID 		= msg.getString("ID");
	    		getModeResponse.Content	= msg.getString("Content");
	    	}
	    	
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return getModeResponse;
    }
}
