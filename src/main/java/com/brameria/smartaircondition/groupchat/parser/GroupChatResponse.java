/*
 * Holds the device-status fields a group-chat reply may carry, as public fields the parser writes
 * directly.
 */
package com.brameria.smartaircondition.groupchat.parser;

import cn.eldario.common.response.SubBaseResponse;

public class GroupChatResponse extends SubBaseResponse {
	private static final long serialVersionUID = 4991286261113104262L;

	public String DevStatus;
	public String rtnFlag;
	public String devType;
	public String devID;
	public String exeTime;
	public String upTime;
	public String inst;
	public String sender;

	@Override
	public String toString() {
		// Prints only the fields declared here, not inherited ones such as RTN.
		return "GroupChatResponse [DevStatus=" + DevStatus + ", rtnFlag=" + rtnFlag + ", devType=" + devType
				+ ", devID=" + devID + ", exeTime=" + exeTime + ", upTime=" + upTime + ", inst=" + inst + ", sender="
				+ sender + "]";
	}
}
