/*
 * Turns a message-poll JSON reply into a GetMsgResponse. It copies RTN, userID and dateTime, and
 * when RTN is A3B0 it builds the command list from CMDList.
 */
package com.brameria.smartaircondition.mainc_communicationlist.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.mainc_communicationlist.been.ChatToChaKongeMsg;
import com.brameria.smartaircondition.mainc_communicationlist.been.GetMsgResponse;

import java.util.ArrayList;
import java.util.List;

public class GetMsgParser extends BaseParser<GetMsgResponse>{

	@Override
	public GetMsgResponse parse(String jsonString) {
		GetMsgResponse result=new GetMsgResponse();

		try{
			JSONObject jsonObject=JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			
			result.userID=jsonObject.getString("userID");
			result.dateTime=jsonObject.getString("dateTime");
		
			if("A3B0".equals(result.RTN)){
				
				JSONArray array = jsonObject.getJSONArray("CMDList");
				List<ChatToChaKongeMsg> datalist=new ArrayList<ChatToChaKongeMsg>();
				
				
				// Under A3B0, a missing or empty CMDList still yields an empty, non-null list. For
				// any other RTN, chattochakongemsglist stays null.
				if(array!=null&&array.size()!=0){

					for(int i=0;i<array.size();i++){
						
						JSONObject ob=array.getJSONObject(i);
						ChatToChaKongeMsg bb=new ChatToChaKongeMsg();
						// Each entry keeps actionID, delay and msg as strings, in array order.
						bb.setActionID(ob.getString("actionID"));
						bb.setDelay(ob.getString("delay"));
						bb.setMsg(ob.getString("msg"));
						datalist.add(bb);
						
					}
				}

				result.chattochakongemsglist=datalist;
			}else if("A3B2".equals(result.RTN)){
				//错误信息
			}
			

		}catch(JSONException e){
			// Only JSONException is caught, so the result filled up to the failing field is still
			// returned; any other exception leaves the method.
			e.printStackTrace();
		}
		return result;
	
	}

}
