/*
 * Builds group-service and room-owner IQ requests, and parses group-service replies into the
 * shared GroupCache. The per-instance ttype chooses the outgoing XML. The static Provider picks
 * its parsing branch from the static type field, which every instance and thread shares. A caller
 * therefore sets ttype and the fields that branch reads before sending, and sets type to match the
 * expected reply before it is parsed. Parsed data is not returned in an IQ, so readers take it
 * from GroupCache.
 */
package com.brameria.smartaircondition.groupchat.iq;

import com.brameria.smartaircondition.groupchat.bean.CKRgroups;
import cn.eldario.xmpp.util.GroupCache;
import com.brameria.smartaircondition.groupchat.util.QueryUCGroup;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 获取UC群项目列表实体类.
 * 
 */
public class GetUCgroups extends IQ {
	/**
	 * These are ttype codes for getChildElementXML; the Provider's switch on type has no case for
	 * them.
	 */
	public static final int QUERY_GROUPINFO = 100;// 查询群详细信息

	public static final int ALTER_GROUPINFO_GROUPNAME = 101;// 修改群组name
	public static final int ALTER_GROUPINFO_GROUPNICKNAME = 102;// 修改群成员昵称
	

	private String gnumbers;
	private String gnickname;
	private String jid;
	private String gname;// 群组名称
	/**
	 * Used as MemberJID both when removing a member (ttype 6) and when changing a member's
	 * nickname (ttype 102).
	 */
	private String deletejid;
	private String doRemoveJid;
	private String inviterjids;
	/**
	 * Selects which request getChildElementXML writes; left unset it is 0, which matches no case
	 * and yields an empty child element.
	 */
	private int ttype;
	/**
	 * Shared by every instance and read by the Provider to decide how reply attributes are stored;
	 * it starts at 1, the member-groups branch.
	 */
	public static int type = 1;
	private List<CKRgroups> ucgrouplist;
	private String newgroupname;

	public String getDoRemoveJid() {
		return doRemoveJid;
	}

	public void setDoRemoveJid(String doRemoveJid) {
		this.doRemoveJid = doRemoveJid;
	}

	public String getGnickname() {
		return gnickname;
	}

	public void setGnickname(String gnickname) {
		this.gnickname = gnickname;
	}

	public String getGnumbers() {
		return gnumbers;
	}

	public void setGnumbers(String gnumbers) {
		this.gnumbers = gnumbers;
	}

	public String getDeletejid() {
		return deletejid;
	}

	public String getNewgroupname() {
		return newgroupname;
	}

	public void setNewgroupname(String newgroupname) {
		this.newgroupname = newgroupname;
	}

	public void setDeletejid(String deletejid) {
		this.deletejid = deletejid;
	}

	public String getInviterjids() {
		return inviterjids;
	}

	public void setInviterjids(String inviterjids) {
		this.inviterjids = inviterjids;
	}

	public int getTtype() {
		return ttype;
	}

	public void setTtype(int ttype) {
		this.ttype = ttype;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public List<CKRgroups> getUcgrouplist() {
		return ucgrouplist;
	}

	public void setUcgrouplist(List<CKRgroups> ucgrouplist) {
		this.ucgrouplist = ucgrouplist;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	@Override
	public String getChildElementXML() {
		StringBuffer buf = new StringBuffer();

		// Each case escapes only the fields it reads. Example: ttype 4 with gname g1 and
		// inviterjids a,b writes <MucMember_Add GroupJid="g1" MemberJIDs="a,b"/> inside
		// GroupService, so several invitees travel in one attribute string.
		switch (ttype) {

		case 1:// 查询用户所在的所有群
			buf.append("<GroupService xmlns=\"com:group:service\">");
			buf.append("<MyGroup_Query Jid=\"" + StringUtils.escapeForXML(jid) + "\"/>");
			buf.append("</GroupService>");
			break;
		case 2:// 查询群组成员列表
			buf.append("<GroupService xmlns=\"com:group:service\">");
			buf.append("<Group_GetRoster GroupName=\"" + StringUtils.escapeForXML(gname) + "\"/>");
			buf.append("</GroupService>");
			break;

		case 4:// 添加群成员
			buf.append("<GroupService xmlns=\"com:group:service\">");
			buf.append("<MucMember_Add GroupJid=\"" + StringUtils.escapeForXML(gname) + "\" MemberJIDs=\""
					+ StringUtils.escapeForXML(inviterjids) + "\"/>");
			buf.append("</GroupService>");
			break;
		case 6:// 删除群成员//doRemoveJid 权限用户

			buf.append("<GroupService xmlns=\"com:group:service\">");
			buf.append("<MucMember_Delete MemberJID=\"" + StringUtils.escapeForXML(deletejid) + "\" GroupJid=\""
					+ StringUtils.escapeForXML(gname) + "\"  doRemoveJid=\"" + StringUtils.escapeForXML(doRemoveJid)
					+ "\"/>");
			buf.append("</GroupService>");
			break;
		// The two room-owner cases use the muc#owner namespace instead of the group service; 100
		// sends an empty owner query, which in that protocol requests the room configuration form.
		case QUERY_GROUPINFO:
			buf.append("<query xmlns=\"http://jabber.org/protocol/muc#owner\"/>");
			break;
		case ALTER_GROUPINFO_GROUPNAME:
			// Submits a data form whose hidden FORM_TYPE field names the room-config form,
			// carrying only the roomname field set to newgroupname.
			buf.append("<query xmlns=\"http://jabber.org/protocol/muc#owner\">");
			buf.append("<x xmlns=\"jabber:x:data\" type=\"submit\">");
			buf.append("<field var=\"FORM_TYPE\" type=\"hidden\">");
			buf.append("<value>http://jabber.org/protocol/muc#roomconfig</value>");
			buf.append("</field>");
			buf.append("<field var=\"muc#roomconfig_roomname\" type=\"text-single\">");
			buf.append("<value>" + StringUtils.escapeForXML(newgroupname) + "</value>");
			buf.append("</field>");
			buf.append("</x>");
			buf.append("</query>");
			break;
		case ALTER_GROUPINFO_GROUPNICKNAME:
			buf.append("<GroupService xmlns=\"com:group:service\">");
			// The Affiliation value is fixed at 10 for every nickname update.
			buf.append("<MucMember_Update MemberJID=\"" + StringUtils.escapeForXML(deletejid) + "\" GroupJid=\""
					+ StringUtils.escapeForXML(gname) + "\" GroupNick = \"" + StringUtils.escapeForXML(gnickname)
					+ "\" Affiliation = \"10\"/>");
			buf.append("</GroupService>");
			break;
		}
		return buf.toString();
	}

	/**
	 * The parser fills the shared lists and maps in GroupCache as a side effect and always
	 * returns null, so callers get the data from GroupCache rather than from the returned
	 * IQ.
	 */
	public static class Provider implements IQProvider {

		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {

			new QueryUCGroup();
			String RoomName;
			// Records the depth of the starting element, so start tags at any nested depth are
			// visited before the loop stops.
			int depth = parser.getDepth();
			int eventType = 0;
			boolean done = false;
			// The loop ends at the end tag that matches the element the parser started on.
			while (!done) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)
					done = true;
				if (eventType == XmlPullParser.START_TAG) {
					// Both ids reset at each start tag, so an attribute can only be paired with an
					// id read earlier on the same element.
					String GroupJid = null;
					String GroupJid_ = null;
					for (int i = 0; i < parser.getAttributeCount(); i++) {

						switch (type) {
						case 1:// 查询所属群列表信息
							if ("GroupName".equals(parser.getAttributeName(i))) {

								RoomName = parser.getAttributeValue(i);
								// GroupJid here is set only if a GroupJid attribute came before
								// GroupName on this element; a key already present keeps its first
								// name.
								if (!GroupCache.groupNames.containsKey(GroupJid))// 判断群名集合是否包含此群id
								{
									GroupCache.groupNames.put(GroupJid, RoomName);// 群组jID
																							// 和
																							// 群名字
								}

							}
							if ("GroupJid".equals(parser.getAttributeName(i))) {
								GroupJid = parser.getAttributeValue(i);
								// 记录个人所属群ID
								GroupCache.groupJids.add(GroupJid);

							}
							if ("GroupMsg".equals(parser.getAttributeName(i))) {
								String GroupMsg = parser.getAttributeValue(i);

								// Keyed by the GroupJid read before GroupMsg on this element.
								GroupCache.groupMessages.put(GroupJid, GroupMsg);
							}
							break;

						case 2:// 查询群成员
							if ("Jid".equals(parser.getAttributeName(i))) {

								GroupJid_ = parser.getAttributeValue(i);

							}
							if ("Role".equals(parser.getAttributeName(i))) {

								String Role = parser.getAttributeValue(i);

							}

							if ("NickName".equals(parser.getAttributeName(i))) {

								// Adds the Jid read earlier on the same element, not the nickname
								// value, once for each member element that has a NickName
								// attribute.
								GroupCache.memberNicks.add(GroupJid_);// 查询本群成员

							}
							break;
						case 3:// 查询所有群

							if ("Jid".equals(parser.getAttributeName(i))) {

								String Jid = parser.getAttributeValue(i);// 群组ID

							}

							if ("Subject".equals(parser.getAttributeName(i))) {

								String Subject = parser.getAttributeValue(i);

							}

							if ("Description".equals(parser.getAttributeName(i))) {

								String Description = parser.getAttributeValue(i);

							}

							if ("CreationDate".equals(parser.getAttributeName(i))) {

								String CreationDate = parser.getAttributeValue(i);

							}

							if ("RoomID".equals(parser.getAttributeName(i))) {

								String RoomID = parser.getAttributeValue(i);

							}

							if ("Number".equals(parser.getAttributeName(i))) {

								String Number = parser.getAttributeValue(i);// 群人数

							}

							if ("OwnerName".equals(parser.getAttributeName(i))) {

								String OwnerName = parser.getAttributeValue(i);// 群主名

							}

							if ("GroupName".equals(parser.getAttributeName(i))) {

								String GroupName_ = parser.getAttributeValue(i);// 群名称

							}

							break;

						case 10:
							// The error branches check the element name and consume its text; they
							// sit inside the attribute loop, so they run only for an error_code
							// element that has attributes.
							if ("error_code".equals(parser.getName())) {
								parser.nextText();
							}
							break;

						case 11:
							if ("error_code".equals(parser.getName())) {
								parser.nextText();
							}
							break;

						}
					}
				}
			}
			return null;

		}

	}

}
