/*
 * IQ packet that asks the com:userinfo:service namespace for a named user's id. setUserName must
 * be called before the XML is built, because getChildElementXML reads that name.
 */
package com.brameria.smartaircondition.xmppmanager.mpacket;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class IMUseridPacket extends IQ{
	private String username;
	private String userid;
	public void setUserName(String username){
		this.username=username;
	}	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getChildElementXML() {
		  StringBuffer buf = new StringBuffer();  
		  buf.append("<query xmlns=\"com:userinfo:service\"/>");
		  buf.append("<UserInfoService>");	
		  // The name is XML-escaped so quotes or angle brackets in it cannot break the attribute.
		  buf.append("<GetUserId username=\"" + StringUtils.escapeForXML(username) + "\"/>");
		  buf.append("</UserInfoService>");
		  return buf.toString();
		  
	}
}
