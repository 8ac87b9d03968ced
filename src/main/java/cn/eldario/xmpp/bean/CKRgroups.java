/*
 * Serializable value holder for one group's identity, owner, names, affiliation and description,
 * filled and read through final accessors.
 */
package cn.eldario.xmpp.bean;

import java.io.Serializable;

public class CKRgroups implements Serializable {

    /**
     * Fixed so that previously serialized instances still deserialize; changing it makes those
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6801899155106148471L;
    /**
     * Every field starts as "" so an unset getter returns empty text rather than null; the setters
     * accept null, which replaces that default.
     */
    private String groupId = "";
    private String groupName = "";
    private String groupJid = "";
    private String ownerJid = "";
    private String nickname = "";
    private String roomName = "";
    private String affiliation = "";
    private String description = "";
    private String createTime = "";
    private String memberCount = "";
    private String remark = "";

    /**
     * Every accessor is final, so subclasses cannot change how a field is read or written.
     */
    public final String getNickname() {
        return nickname;
    }

    /**
     * Setters store the given reference unchanged, with no trimming or validation.
     */
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getOwnerJid() {
        return ownerJid;
    }

    public final void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public final String getRoomName() {
        return roomName;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final String getDescription() {
        return description;
    }

    public final void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

}
