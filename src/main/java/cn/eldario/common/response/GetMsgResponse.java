/*
 * Response that carries a list of ChatToChaKongeMsg items together with a dateTime and a userID
 * string. Its toString shows these three but none of the inherited fields.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.ChatToChaKongeMsg;

import java.util.List;

public class GetMsgResponse extends BaseResponse {

	public List<ChatToChaKongeMsg> chattochakongemsglist;
	public String dateTime;
	public String userID;
	
	@Override
	public String toString() {
		return "GetMsgResponse [chattochakongemsglist="
				+ chattochakongemsglist + ", dateTime=" + dateTime
				+ ", userID=" + userID + "]";
	}

}
