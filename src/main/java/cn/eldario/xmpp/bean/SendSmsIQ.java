package cn.eldario.xmpp.bean;

import org.jivesoftware.smack.packet.IQ;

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
        StringBuffer sb = new StringBuffer();
        sb.append("<query xmlns=\"com:userinfo:service\"/>");
        sb.append("<UserInfoService>");
        // Only username and mobile go into the request, and they are not passed through
        // escapeForXML.
        sb.append("<SendSMS username=\"" + username + "\" mobile=\"" + mobile + "\"/>");
        sb.append("</UserInfoService>");
        return sb.toString();
    }

}
