/*
 * Parses replies to GroupService IQ requests, reading each one according to the static
 * GroupServiceIQ.requestType set when the request was sent. It walks parser events to the matching
 * end tag. On the way it copies attributes into GroupCache for group lists (type 1) and member
 * lists (type 2), and keeps the error_code text for types 10 and 11. After parsing, types 10 and
 * 11 start a thread that shows a failure toast or broadcasts success. It returns null, so its
 * effects come only through GroupCache and those threads.
 */
package cn.eldario.xmpp.util;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("deprecation")
public final class GroupIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		String error_code = null;
		int eventType = 0;
		boolean done = false;
		// This is the depth of the starting element; its END_TAG reports the same depth.
		int depth = xmlPullParser.getDepth();

		// 读到起始元素对应的结束标签时结束解析
		while (!done) {
			// Parsing stops at the end tag that closes the element the parser started on.
			int next = xmlPullParser.next();
			if ((next == XmlPullParser.END_TAG && xmlPullParser.getDepth() == depth)
					|| next == XmlPullParser.END_DOCUMENT)
				done = true;
			if (next == XmlPullParser.START_TAG) {
				// These are reset on every start tag, so an attribute only sees a Jid or GroupJid
				// that came earlier in the same tag, and null otherwise.
				String jid = null;
				String group = null;
				// nextText leaves the parser on the end tag, where getAttributeCount returns -1,
				// so the attribute loop below is skipped.
				if ("error_code".equals(xmlPullParser.getName())
						&& (GroupServiceIQ.requestType == 10 || GroupServiceIQ.requestType == 11))
					error_code = xmlPullParser.nextText();
				for (int i = 0; i < xmlPullParser.getAttributeCount(); i++)
					switch (GroupServiceIQ.requestType) { // 组请求的类型
					case 1:
						if ("GroupName".equals(xmlPullParser.getAttributeName(i))) {
							String name = xmlPullParser.getAttributeValue(i);
							// The name is keyed by the tag's GroupJid attribute, wherever it
							// appears in the attribute list.
							String groupJid = xmlPullParser.getAttributeValue(null, "GroupJid");
							// For each GroupJid the first name wins, and later duplicates are
							// ignored.
							if (!GroupCache.groupNames.containsKey(groupJid))
								GroupCache.groupNames.put(groupJid, name);
						}
						if ("GroupJid".equals(xmlPullParser.getAttributeName(i))) {
							group = xmlPullParser.getAttributeValue(i);
							// No duplicate check is made, so a GroupJid repeated in one reply is
							// listed twice.
							GroupCache.groupJids.add(group);
						}
						if ("GroupMsg".equals(xmlPullParser.getAttributeName(i))) {
							String message = xmlPullParser.getAttributeValue(i);
							GroupCache.groupMessages.put(group, message);
						}
						break;
					case 2:
						if ("Jid".equals(xmlPullParser.getAttributeName(i)))
							jid = xmlPullParser.getAttributeValue(i);
						if ("Role".equals(xmlPullParser.getAttributeName(i)))
							xmlPullParser.getAttributeValue(i);
						if ("NickName".equals(xmlPullParser.getAttributeName(i)))
							GroupCache.memberNicks.add(jid);
						break;

					case 3: 
						if ("Jid".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("Subject".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("Description".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("CreationDate".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("RoomID".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("Number".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("OwnerName".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						if ("GroupName".equals(xmlPullParser.getAttributeName(i))) 
							xmlPullParser.getAttributeValue(i);
						
						break;
					case 10:
						// Also checked before the attribute loop, so error_code text is read
						// whether or not the error_code element has attributes.
						if ("error_code".equals(xmlPullParser.getName()))
							error_code = xmlPullParser.nextText();
						break;
						
					case 11:
						if ("error_code".equals(xmlPullParser.getName()))
							error_code = xmlPullParser.nextText();
						break;
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					default:
						break;
					}
			}
			eventType = next;
		}
		// The outcome is decided only after the whole reply is read. For example, a type 10 reply
		// with error_code 4001 starts SetFailToastThread, while any other code, or none, starts
		// NotAcceptSuccessThread.
		switch (GroupServiceIQ.requestType) { // 组请求的类型
		case 10:
			if (error_code != null && error_code.equals("4001"))
				new SetFailToastThread(this).start();
			else
				new NotAcceptSuccessThread(this).start();				
			break;
		case 11:
			if (error_code != null && error_code.equals("4002"))
				new AcceptFailToastThread(this).start();
			else
				new AcceptSuccessThread(this).start();
			break;
		}
		return null;
	}

}
