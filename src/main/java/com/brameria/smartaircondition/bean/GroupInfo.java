/*
 * Simple holder that pairs a group name with its member FriendInfo list, plus a toString for
 * logging.
 */
package com.brameria.smartaircondition.bean;

import java.util.List;

public class GroupInfo {
    private String groupName;
    /**
     * Stored by reference, so changes the caller makes to the list after setFriendInfoList also
     * show here.
     */
    private List<FriendInfo> friendInfoList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    public void setFriendInfoList(List<FriendInfo> friendInfoList) {
        this.friendInfoList = friendInfoList;
    }

    @Override
    public String toString() {
        return "GroupInfo [groupName=" + groupName + ", friendInfoList="
                + friendInfoList + "]";
    }
}
