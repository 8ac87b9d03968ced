/*
 * Carries the result of GetMsgParser: the RTN code inherited from BaseResponse, plus the user ID,
 * the date-time and the command list.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

public class GetMsgResponse extends BaseResponse{

	public String dateTime;
	public String userID;
	public List<ChatToChaKongeMsg> chattochakongemsglist;
	
	@Override
	public String toString() {
		return "GetMsgResponse [chattochakongemsglist=" + chattochakongemsglist
				+ ", dateTime=" + dateTime + ", userID=" + userID + "]";
	}
	
	
}
