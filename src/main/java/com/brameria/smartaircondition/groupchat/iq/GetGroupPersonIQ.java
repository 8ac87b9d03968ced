/*
 * Builds an IQ that asks the group service for the member roster of the group named by gname. The
 * child element carries only that name, escaped for XML. grouppersonlist is only stored and handed
 * back through its accessors.
 */
package com.brameria.smartaircondition.groupchat.iq;

import com.brameria.smartaircondition.groupchat.bean.CKRgroups;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** 
 *  查询群成员信息
 */

public class GetGroupPersonIQ extends IQ {

	private String gname;// 群名
	private List<CKRgroups> grouppersonlist;

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public List<CKRgroups> getGrouppersonlist() {
		return grouppersonlist;
	}

	public void setGrouppersonlist(List<CKRgroups> grouppersonlist) {
		this.grouppersonlist = grouppersonlist;
	}

	@Override
	public String getChildElementXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<GroupService xmlns=\"com:group:service\">");
		// For gname a<b the attribute reads GroupName="a&lt;b".
		buf.append("<Group_GetRoster GroupName=\"" + StringUtils.escapeForXML(gname) + "\"/>");
		buf.append("</GroupService>");
		return buf.toString();
	}
}
