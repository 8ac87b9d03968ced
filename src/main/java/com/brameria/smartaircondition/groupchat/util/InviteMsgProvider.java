/*
 * One class acts both as the invite extension written into an outgoing message and as the provider
 * that reads it back. The provider creates a fresh instance for each parsed extension. toXML wraps
 * a single Group_invite element carrying groupJid and groupName in a GroupService element of the
 * invite namespace.
 */
package com.brameria.smartaircondition.groupchat.util;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 发送邀消息provider.
 * 
 */

public class InviteMsgProvider implements PacketExtensionProvider, PacketExtension {
	public static final String NAMESPACE = "acroUC:group:invite";
	public static final String ELEMENT_NAME = "GroupService";

	String groupJid = null;
	String groupName = null;

	public String getGroupJid() {
		return groupJid;
	}

	public void setGroupJid(String groupJid) {
		this.groupJid = groupJid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXML() {
		// With groupJid r1 and groupName n1 the output is <GroupService
		// xmlns="acroUC:group:invite"><Group_invite groupJid="r1"
		// groupName="n1"/></GroupService>.
		return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\"><Group_invite groupJid=\""
				+ StringUtils.escapeForXML(getGroupJid()) + "\"  groupName=\""
				+ StringUtils.escapeForXML(getGroupName()) + "\"/></" + getElementName() + ">";
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {

		InviteMsgProvider msg = new InviteMsgProvider();
		int lasttype = 0;
		int eventType = 0;
		boolean done = false;

		while (!done) {
			eventType = parser.next();
			// The loop stops at the first repeated event type. Starting on GroupService, next
			// gives START_TAG Group_invite, then its END_TAG, then the END_TAG of GroupService.
			// That repeats END_TAG and ends the loop with the parser on the extension's close.
			if (lasttype == eventType)
				done = true;
			lasttype = eventType;
			if (eventType == XmlPullParser.START_TAG) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if ("groupJid".equals(parser.getAttributeName(i))) {
						msg.setGroupJid(parser.getAttributeValue(i));
					}
					if ("groupName".equals(parser.getAttributeName(i))) {
						msg.setGroupName(parser.getAttributeValue(i));
					}
				}
			}
		}

		return msg;
	}
}
