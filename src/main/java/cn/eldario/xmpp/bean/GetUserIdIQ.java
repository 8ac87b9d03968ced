/*
 * Smack IQ whose payload asks the user-info service for a user id, keyed by the username given to
 * setUsername.
 */
package cn.eldario.xmpp.bean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** 用于服务器信息的接受、传递、解析 */
public final class GetUserIdIQ extends IQ {

    private String username;
    private String userId;

    public final String getUserId() {
        return userId;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setUserId(String id) {
        this.userId = id;
    }

    @Override
    public final String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<query xmlns=\"com:userinfo:service\"/>");
        sb.append("<UserInfoService>");
        // The username is escaped so quotes or angle brackets cannot break the attribute; userId
        // never appears in the payload.
        sb.append("<GetUserId username=\"" + StringUtils.escapeForXML(username) + "\"/>");
        sb.append("</UserInfoService>");
        return sb.toString();
    }

}
