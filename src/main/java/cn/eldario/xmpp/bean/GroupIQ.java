/*
 * Smack IQ that builds one group-service or multi-user-chat owner request chosen by requestType:
 * the caller sets requestType and the fields that type reads, then getChildElementXML serializes
 * only those fields. Codes 1, 2, 4, 6 and 102 use the custom com:group:service namespace, while
 * 100 and 101 use the standard MUC owner namespace. The groups list is stored and returned as the
 * same reference and is not part of the request XML.
 */
package cn.eldario.xmpp.bean;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class GroupIQ extends IQ {

    /** 查询群组的用户jid */
    private String jid;

    /** 群jid */
    private String groupJid;

    /** 多个群成员的jid */
    private String memberJids;

    /** 群成员的jid */
    private String memberJid;

    /** 群昵称 */
    private String groupNick;

    /** 权限控制 */
    private String affiliation;

    /** 房间名称 */
    private String roomName;

    /**
     * Read only by request type 6, where it is sent as the doRemoveJid attribute.
     */
    private String removeJid;

    /** 群组列表 */
    private List<CKRgroups> groups;

    public final List<CKRgroups> getGroups() {
        return groups;
    }

    /** 默认查询 */
    public static int defaultType = 1;

    /** 请求类型 */
    private int requestType;

    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public final void setRemoveJid(String removeJid) {
        this.removeJid = removeJid;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getGroups.
     */
    public final void setGroups(List<CKRgroups> groups) {
        this.groups = groups;
    }

    public final void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }

    public final void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final void setMemberJid(String memberJid) {
        this.memberJid = memberJid;
    }

    public final void setMemberJids(String memberjids) {
        this.memberJids = memberjids;
    }

    public final void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        // Any code without a case, such as 0, 3 or 5, falls to default and returns an empty
        // string.
        switch (requestType) {
        case 1:
            sb.append("<GroupService xmlns=\"com:group:service\">");
            // Uses jid, the querying user, not groupJid.
            sb.append("<MyGroup_Query Jid=\"" + StringUtils.escapeForXML(jid) + "\"/>");
            sb.append("</GroupService>");
            break;
        case 2:
            sb.append("<GroupService xmlns=\"com:group:service\">");
            // The group jid is sent in an attribute named GroupName.
            sb.append("<Group_GetRoster GroupName=\"" + StringUtils.escapeForXML(groupJid) + "\"/>");
            sb.append("</GroupService>");
            break;
        case 4:
            sb.append("<GroupService xmlns=\"com:group:service\">");
            // memberJids is sent as one attribute value, so any joining of several jids happens
            // before setMemberJids.
            sb.append("<MucMember_Add GroupJid=\"" + StringUtils.escapeForXML(groupJid) + "\" MemberJIDs=\"" + StringUtils.escapeForXML(memberJids) + "\"/>");
            sb.append("</GroupService>");
            break;
        case 6:
            sb.append("<GroupService xmlns=\"com:group:service\">");
            sb.append("<MucMember_Delete MemberJID=\"" + StringUtils.escapeForXML(memberJid) + "\" GroupJid=\"" + StringUtils.escapeForXML(groupJid) + "\"  doRemoveJid=\"" + StringUtils.escapeForXML(removeJid) + "\"/>");
            sb.append("</GroupService>");
            break;
        case 100:
            // An empty owner query, which under the MUC standard requests the room configuration
            // form.
            sb.append("<query xmlns=\"http://jabber.org/protocol/muc#owner\"/>");
            break;
        case 101:
            sb.append("<query xmlns=\"http://jabber.org/protocol/muc#owner\">");
            // Submits a data form holding the hidden FORM_TYPE field and only the room name, so no
            // other room setting is part of this submission.
            sb.append("<x xmlns=\"jabber:x:data\" type=\"submit\">");
            sb.append("<field var=\"FORM_TYPE\" type=\"hidden\">");
            sb.append("<value>http://jabber.org/protocol/muc#roomconfig</value>");
            sb.append("</field>");
            sb.append("<field var=\"muc#roomconfig_roomname\" type=\"text-single\">");
            sb.append("<value>" + StringUtils.escapeForXML(roomName) + "</value>");
            sb.append("</field>");
            sb.append("</x>");
            sb.append("</query>");
            break;
        case 102:
            sb.append("<GroupService xmlns=\"com:group:service\">");
            // Affiliation is sent as the fixed literal 10, alongside the escaped member, group and
            // nickname values.
            sb.append("<MucMember_Update MemberJID=\"" + StringUtils.escapeForXML(memberJid) + "\" GroupJid=\"" + StringUtils.escapeForXML(groupJid) + "\" GroupNick = \"" + StringUtils.escapeForXML(groupNick) + "\" Affiliation = \"10\"/>");
            sb.append("</GroupService>");
            break;
        default:
            break;
        }
        return sb.toString();
    }

    public final void setJid(String jid) {
        this.jid = jid;
    }

}
