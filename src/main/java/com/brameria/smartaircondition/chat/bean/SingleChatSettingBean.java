/*
 * Per-friend chat settings keyed by friend_id and f_name, with two string flags and two image
 * strings, read and written through getters and setters.
 */
package com.brameria.smartaircondition.chat.bean;

public class SingleChatSettingBean {
    private String backgroundimage;
    private String chatimages;
    private String f_name;
    private String friend_id;
    /**
     * Both flags are strings that start as "0" rather than null, so a new bean reads "0" until a
     * setter changes it. The setters accept any string, including null.
     */
    private String iszhiding = "0";
    private String ismiandarao = "0";

    public String getFriend_id() {
        return this.friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getF_name() {
        return this.f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getIszhiding() {
        return this.iszhiding;
    }

    public void setIszhiding(String iszhiding) {
        this.iszhiding = iszhiding;
    }

    public String getIsmiandarao() {
        return this.ismiandarao;
    }

    public void setIsmiandarao(String ismiandarao) {
        this.ismiandarao = ismiandarao;
    }

    public String getChatimages() {
        return this.chatimages;
    }

    public void setChatimages(String chatimages) {
        this.chatimages = chatimages;
    }

    public String getBackgroundimage() {
        return this.backgroundimage;
    }

    public void setBackgroundimage(String backgroundimage) {
        this.backgroundimage = backgroundimage;
    }

    @Override
    public String toString() {
        return "SingleChatSettingBean [friend_id=" + this.friend_id + ", f_name=" + this.f_name + ", iszhiding=" + this.iszhiding + ", ismiandarao=" + this.ismiandarao + ", chatimages=" + this.chatimages + ", backgroundimage=" + this.backgroundimage + "]";
    }
}
