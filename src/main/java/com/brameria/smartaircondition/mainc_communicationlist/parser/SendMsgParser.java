/*
 * Reads the reply to a sent message into a SendMsgResponse: RTN from the top level, Content and ID
 * from the nested msg object.
 */
package com.brameria.smartaircondition.mainc_communicationlist.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.mainc_communicationlist.been.SendMsgResponse;

public class SendMsgParser extends BaseParser<SendMsgResponse>{

	@Override
	public SendMsgResponse parse(String jsonString) {
		SendMsgResponse result=new SendMsgResponse();

		try{
			JSONObject jsonObject=JSONObject.parseObject(jsonString);
			result.RTN=jsonObject.getString("RTN");
			JSONObject ob = jsonObject.getJSONObject("msg");
			result.Content=ob.getString("Content");
			result.ID=ob.getString("ID");
			
			if("A7B0".equals(result.RTN)){
				// word is read from the top level, not from msg, and only for RTN A7B0; for other
				// codes it stays null.
				result.word=jsonObject.getString("word");
				
				

			}else if("A7B2".equals(result.RTN)){
				//错误信息
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	
	}

}
