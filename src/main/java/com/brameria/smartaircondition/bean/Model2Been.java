/*
 * Describes one timer group in a list: its name, on/off flag, time note, cycle values, the
 * instructions it sends, the sending device and its group number, plus a selection flag. Equality
 * depends on operGroup alone.
 */
package com.brameria.smartaircondition.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时列表
 */
public class Model2Been {

    private String groupName;// 定时名字
    private boolean isOpen;// 开关
    private String note;// 定时时间

    private List<Integer> cycleList;

    private List<InstBean> instList;

    // 发送设备码
    private String sender;

    // 组序号
    private String operGroup;

    /**
     * The selection flag starts false, but as a Boolean it can still be set to null.
     */
    private Boolean isck = false; // 选中

    /**
     * @return the isck
     */
    public Boolean getIsck() {
        return isck;
    }

    /**
     * @param isck
     *            the isck to set
     */
    public void setIsck(Boolean isck) {
        this.isck = isck;
    }

    public List<Integer> getCycleList() {
        // Creates and keeps an empty list on first access, so callers can add to it; instList has
        // no such default and may be null.
        if (cycleList == null) {
            cycleList = new ArrayList<Integer>();
        }
        return cycleList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<InstBean> getInstList() {
        return instList;
    }

    public String getNote() {
        return note;
    }

    public String getOperGroup() {
        return operGroup;
    }

    public String getSender() {
        return sender;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCycleList(List<Integer> cycleList) {
        this.cycleList = cycleList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInstList(List<InstBean> instList) {
        this.instList = instList;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setOperGroup(String operGroup) {
        this.operGroup = operGroup;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public boolean equals(Object o) {
        // Two groups are equal when their operGroup strings match; every other field is ignored.
        Model2Been model2Been = (Model2Been) o;
        return this.operGroup.equals(model2Been.getOperGroup());
    }
}
