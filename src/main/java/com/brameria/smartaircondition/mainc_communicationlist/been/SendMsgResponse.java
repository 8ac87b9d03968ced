/*
 * Carries the reply read by SendMsgParser. Of its own fields, only word is filled there, and only
 * when RTN is A7B0.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import cn.eldario.common.response.BaseResponse;

public class SendMsgResponse extends BaseResponse{
	
	public String city;
	public String word;
	
	@Override
	public String toString() {
		return "SendMsgResponse [city=" + city + ", word=" + word + "]";
	}
	

}
