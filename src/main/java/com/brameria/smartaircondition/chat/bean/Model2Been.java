/*
 * A mode entry that groups a list of InstBean instructions with a cycle list of integers, an open
 * flag, group name, note and sender. It also has an operGroup key and an isck flag that defaults
 * to false. equals looks only at operGroup, so list calls such as contains or remove match modes
 * by that key. getCycleList creates the cycle list on first access.
 */
package com.brameria.smartaircondition.chat.bean;

import java.util.ArrayList;
import java.util.List;

public class Model2Been {
    private List<Integer> cycleList;
    private String groupName;
    private List<InstBean> instList;
    private boolean isOpen;
    private String note;
    private String sender;
    /**
     * Null until set, and while it is null this mode equals only itself.
     */
    private String operGroup = null;
    private Boolean isck = false;

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public List<InstBean> getInstList() {
        return this.instList;
    }

    public void setInstList(List<InstBean> instList) {
        this.instList = instList;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOperGroup() {
        return this.operGroup;
    }

    public void setOperGroup(String operGroup) {
        this.operGroup = operGroup;
    }

    public Boolean getIsck() {
        return this.isck;
    }

    public void setIsck(Boolean isck) {
        this.isck = isck;
    }

    public List<Integer> getCycleList() {
        // The new empty list is stored, so callers can add to the returned list and later calls
        // return that same list.
        if (this.cycleList == null) {
            this.cycleList = new ArrayList<>();
        }
        return this.cycleList;
    }

    public void setCycleList(List<Integer> cycleList) {
        this.cycleList = cycleList;
    }

    /**
     * Equality depends only on operGroup. A non-Model2Been argument, or a null operGroup on this
     * object, compares unequal to any other object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Model2Been)) {
            return false;
        }
        Model2Been temp = (Model2Been) o;
        return this.operGroup != null && this.operGroup.equals(temp.getOperGroup());
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
