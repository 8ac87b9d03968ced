/*
 * Builds the GroupService child element of an outgoing IQ. It picks one inner element by the
 * static requestType and fills it from the static targetJid and secondaryJid. GroupIQProvider and
 * its result threads read the same statics later, so these must stay set until the reply is
 * handled.
 */
package cn.eldario.xmpp.util;

import org.jivesoftware.smack.packet.IQ;

public final class GroupServiceIQ extends IQ {
	
	public static int requestType = 0;
	
	public static String targetJid = null;
	
	public static String secondaryJid = null;

	@Override
	public String getChildElementXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("<");
		sb.append("GroupService");
		// The attribute name ends in a space, so the output is xmlns ="com:group:service".
		XmlBuilderUtil.appendAttribute(sb, "xmlns ", "com:group:service");
		sb.append(">");
		switch (requestType) {
		case 1:
			XmlBuilderUtil.appendElement(sb, "MyGroup_Query", "Jid", targetJid);
			break;

		case 2:
			// targetJid must be non-null here, and only the part before @ is sent; for example
			// room@conf gives GroupName="room".
			XmlBuilderUtil.appendElement(sb, "Group_GetRoster", "GroupName", targetJid.split("@")[0]);
			break;

		case 3:
			XmlBuilderUtil.appendElementWithAttrs(sb, "Group_Query", "Name", "Type", targetJid, secondaryJid);
			break;

		case 4:
			XmlBuilderUtil.appendElement(sb, "Group_Register", "RoomID", targetJid);
			break;

		case 5:
			XmlBuilderUtil.appendElement(sb, "Quit_MyGroup", "GroupJid", targetJid);
			break;

		case 6:
			XmlBuilderUtil.appendElementWithAttrs(sb, "Kick_Member", "MemberJid", "GroupJid", targetJid, secondaryJid);
			break;

		case 7:
			XmlBuilderUtil.appendElementWithAttrs(sb, "Confer_Admin", "MemberJid", "GroupJid", targetJid, secondaryJid);
			break;

		case 8:
			XmlBuilderUtil.appendElementWithAttrs(sb, "Remove_Admin", "MemberJid", "GroupJid", targetJid, secondaryJid);
			break;

		case 9:
			XmlBuilderUtil.appendElement(sb, "Group_invite_agree", "groupJid", targetJid);
			break;
		case 10:
			XmlBuilderUtil.appendElement(sb, "Refuse_Group_Msg", "GroupJid", targetJid);
			break;
		case 11:
			XmlBuilderUtil.appendElement(sb, "Accept_Group_Msg", "GroupJid", targetJid);
			break;

		// An unknown type produces an empty GroupService element.
		default:
			break;
		}
		sb.append("<").append("/").append("GroupService").append(">");
		return sb.toString();
	}
}
