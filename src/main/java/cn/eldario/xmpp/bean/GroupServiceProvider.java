/*
 * Parsing records the depth of the element the parser stands on and walks events until that
 * element's END_TAG. The parser is left on the closing tag, as Smack's IQProvider contract
 * requires. Every Group or Member start tag at any depth adds one CKRgroups, in document order,
 * and other elements are skipped. The list is built in full and set on the GroupIQ once at the
 * end.
 */
package cn.eldario.xmpp.bean;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析群组服务(com:group:service)的回包
 * <p>
 * Reads the GroupService element of the IM server's replies into a GroupIQ, whose groups the
 * group screens show. A Group element (reply to MyGroup_Query) becomes a CKRgroups with the room
 * JID as group id, the room id (the part before '@') as group name and the room's name as owner
 * jid, the slots GroupItemClickListener hands on to the group chat; a Member element (reply to
 * Group_GetRoster) one with the member's JID as room name, the member's nickname in the group as
 * description and the role as affiliation, as GroupChatSettingActivity shows them. Replies
 * without such elements give an empty list. XmppManager registers it with ProviderManager.
 */
public final class GroupServiceProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        GroupIQ iq = new GroupIQ();
        List<CKRgroups> groups = new ArrayList<CKRgroups>();
        // The depth of the starting element, compared with later END_TAGs so that closing tags of
        // nested elements do not end the loop.
        int depth = parser.getDepth();
        int event = parser.next();
        // Ends only at an END_TAG at the starting depth; nested END_TAGs are deeper and pass
        // through.
        while (event != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            if (event == XmlPullParser.START_TAG) {
                if ("Group".equals(parser.getName())) {
                    CKRgroups group = new CKRgroups();
                    // Group id and group jid both get the GroupJid value.
                    group.setGroupId(attribute(parser, "GroupJid"));
                    group.setGroupJid(attribute(parser, "GroupJid"));
                    group.setGroupName(attribute(parser, "RoomID"));
                    group.setOwnerJid(attribute(parser, "GroupName"));
                    // The Group element's own Affiliation attribute fills this slot, while for
                    // members the Role attribute fills the same slot.
                    group.setAffiliation(attribute(parser, "Affiliation"));
                    groups.add(group);
                } else if ("Member".equals(parser.getName())) {
                    CKRgroups member = new CKRgroups();
                    member.setRoomName(attribute(parser, "Jid"));
                    member.setDescription(attribute(parser, "NickName"));
                    member.setAffiliation(attribute(parser, "Role"));
                    // Groups and members go into one list, so a reply holding both yields them
                    // mixed in document order.
                    groups.add(member);
                }
            }
            event = parser.next();
        }
        iq.setGroups(groups);
        return iq;
    }

    /** The value of the named attribute of the current tag, "" when it has none. */
    private static String attribute(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        // A missing attribute becomes "" in the CKRgroups, not null.
        return "";
    }
}
