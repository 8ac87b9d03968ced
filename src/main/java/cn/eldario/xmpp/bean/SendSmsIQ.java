/*
 * Smack IQ whose payload asks the user-info service to send an SMS, carrying a username, a mobile
 * number and message content set through the setters.
 */
package cn.eldario.xmpp.bean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** 用于服务器信息的接受、传递、解析 */
public final class SendSmsIQ extends IQ {

    private String username;
    private String mobile;
    private String content;

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public final String getChildElementXML() {
        // String concatenation turns a null username or mobile into the literal text null in its
        // attribute.
        StringBuffer sb = new StringBuffer();
        // Same envelope as GetUserIdIQ: a self-closed query element followed by a sibling
        // UserInfoService element carrying the command.
        sb.append("<query xmlns=\"com:userinfo:service\"/>");
        sb.append("<UserInfoService>");
        // username and mobile are not passed through escapeForXML; the content, free text, is.
        sb.append("<SendSMS username=\"" + username + "\" mobile=\"" + mobile
                + "\" content=\"" + StringUtils.escapeForXML(content) + "\"/>");
        sb.append("</UserInfoService>");
        return sb.toString();
    }

}
