/*
 * Uses the same depth-bounded walk as the group provider: it reads until the END_TAG of the
 * element it started on and leaves the parser there. Only GetUserId start tags are looked at. The
 * GetUserIdIQ is returned even when no such element appears, with its fields left unset.
 */
package cn.eldario.xmpp.bean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析用户信息服务(com:userinfo:service)的回包
 * <p>
 * Reads the IM server's reply to GetUserIdIQ into a GetUserIdIQ: the userId attribute of its
 * GetUserId element (null when the server sent none, e.g. for an unknown user). XmppManager
 * registers it with ProviderManager.
 */
public final class UserInfoServiceProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        GetUserIdIQ iq = new GetUserIdIQ();
        int depth = parser.getDepth();
        int event = parser.next();
        // Nested closing tags are deeper than the start depth, so only the starting element's
        // END_TAG ends the loop.
        while (event != XmlPullParser.END_TAG || parser.getDepth() != depth) {
            if (event == XmlPullParser.START_TAG && "GetUserId".equals(parser.getName())) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // The username attribute is copied too, besides the userId.
                    if ("username".equals(parser.getAttributeName(i))) {
                        iq.setUsername(parser.getAttributeValue(i));
                    } else if ("userId".equals(parser.getAttributeName(i))) {
                        // If several GetUserId elements appear, each overwrites the values set by
                        // the previous one, so the last wins.
                        iq.setUserId(parser.getAttributeValue(i));
                    }
                }
            }
            event = parser.next();
        }
        return iq;
    }
}
