/*
 * Carries one recorded user action as seven plain string fields with getters and setters, and can
 * be Java-serialized; its fields match, one for one, the seven columns that TableAction names.
 */
package com.brameria.smartaircondition.action.bean;

import java.io.Serializable;

public class ActionBean implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable after recompiling; changing it makes earlier
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4986719812982766323L;
    private String userId;// 用户ID
    private String buttonAction;// 按钮操作
    private String pageAction;// 页面操作

    /**
     * Held as text even though the exec_time column is declared INTEGER.
     */
    private String execTime;// 执行时间
    private String pageStatues;// 页面状态
    private String pImei;// 机器imei

    private String startTime;// 页面启动时间

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getPageAction() {
        return pageAction;
    }

    public void setPageAction(String pageAction) {
        this.pageAction = pageAction;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getPageStatues() {
        return pageStatues;
    }

    public void setPageStatues(String pageStatues) {
        this.pageStatues = pageStatues;
    }

    public String getpImei() {
        return pImei;
    }

    public void setpImei(String pImei) {
        this.pImei = pImei;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints every field, unset ones as null, and includes the device IMEI, so any log of this
        // string carries that identifier.
        return "ActionBean [userId=" + userId + ", buttonAction=" + buttonAction + ", pageAction=" + pageAction + ", execTime=" + execTime + ", pageStatues=" + pageStatues + ", pImei=" + pImei + ", startTime=" + startTime + "]";
    }
}
