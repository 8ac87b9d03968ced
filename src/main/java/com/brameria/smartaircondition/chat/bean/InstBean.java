/*
 * Holds one scheduled device instruction: its raw command code, action id, device type, execution
 * time, end time and duration. getRealInst returns the stored code, while getInst renders it as
 * text through parseInstToString. That method can also rewrite inst and device_type as a side
 * effect, so after getInst, getRealInst may return the action id in place of an empty code.
 * compareTo sorts instructions by execution time.
 */
package com.brameria.smartaircondition.chat.bean;

import com.brameria.smartaircondition.aircmd.AirCmdBuilder;
import com.brameria.smartaircondition.contant.Constants;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.Serializable;

public class InstBean implements Serializable, Comparable<InstBean> {
    /**
     * Fragments that parseInstToString joins. Entries 0 to 3 open the sentence, while entries 4,
     * 5, 7 and 8 precede the looked-up field values of a six-character command. Entry 6 is the ℃
     * unit placed after the temperature.
     */
    private static final String[] STRS = {"打开电源", "停止空调", "关闭电源", "打开空调", ",空调模式设置为", ",温度设置为", "℃", ",风速设置为", ",风向设置为"};
    private static final long serialVersionUID = -2771038592642100737L;
    private String actionID;
    private String device_type;
    private String duration;
    private String endTime;
    private String exeTime;
    private String inst;
    private String type;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // formats a four-digit "HHmm" end time as "HH:mm"
    public String getEndTime() {
        String tempStr = this.endTime;
        // A value StringUtil.isNotNull rejects, or one not four characters long, is returned
        // unchanged. For example, "1830" becomes "18:30" but "930" stays "930".
        if (!StringUtil.isNotNull(this.endTime) || this.endTime.length() != 4) {
            return tempStr;
        }
        return String.valueOf(this.endTime.substring(0, 2)) + ":" + this.endTime.substring(2, 4);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActionID() {
        return this.actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getExeTime() {
        return this.exeTime;
    }

    public void setExeTime(String exeTime) {
        this.exeTime = exeTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getInst() {
        return parseInstToString();
    }

    public String getRealInst() {
        return this.inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    /**
     * Orders by exeTime as a string, so fixed-width digit timestamps sort chronologically. Items
     * without an exeTime sort after those with one.
     */
    @Override
    public int compareTo(InstBean another) {
        // This starting value covers the case where this item has no exeTime: 1 if the other item
        // has one, 0 if neither does.
        int i = StringUtil.isNotNull(another.getExeTime()) ? 1 : 0;
        if (StringUtil.isNotNull(this.exeTime)) {
            // When both are present, plain String.compareTo decides, so "0800" against "1730" is
            // negative. When only this item has one, -1 puts it first.
            i = StringUtil.isNotNull(another.getExeTime()) ? this.exeTime.compareTo(another.getExeTime()) : -1;
        } else if (StringUtil.isNotNull(this.duration)) {
        }
        return i;
    }

    // turns the raw command code into readable text
    public String parseInstToString() {
        // "auto" is returned as is, before any field is changed.
        if ("auto".equals(this.inst)) {
            return this.inst;
        }
        // An empty code is replaced by actionID and stays replaced, so later calls and getRealInst
        // see the action id.
        if (StringUtil.isNullOrEmpty(this.inst)) {
            this.inst = this.actionID;
        }
        // Action id 6 marks the device as KT, which makes a one-character code other than the open
        // code render as STRS[1] rather than STRS[2].
        if ("6".equals(this.actionID)) {
            this.device_type = "KT";
        }
        String last_cmd = this.inst;
        StringBuilder sbr = new StringBuilder();
        if (StringUtil.isNotNull(last_cmd)) {
            // A one-character code equal to CMD_OPEN_OR_CLOSE_KG[1] gives STRS[0]. Any other
            // single character gives STRS[1] for KT devices and STRS[2] otherwise.
            if (last_cmd.length() == 1) {
                if (AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[1].equals(last_cmd)) {
                    sbr.append(STRS[0]);
                } else if ("KT".equals(this.device_type)) {
                    sbr.append(STRS[1]);
                } else {
                    sbr.append(STRS[2]);
                }
            } else if (last_cmd.length() == 6) {
                this.device_type = "KT";
                String tempCode = last_cmd.substring(0, 1);
                // A first character equal to CMD_OPEN_OR_CLOSE[0] or [2] yields only STRS[1], and
                // the other five characters are ignored.
                if (AirCmdBuilder.CMD_OPEN_OR_CLOSE[0].equals(tempCode) || AirCmdBuilder.CMD_OPEN_OR_CLOSE[2].equals(tempCode)) {
                    sbr.append(STRS[1]);
                } else {
                    sbr.append(STRS[3]);
                    tempCode = last_cmd.substring(1, 2);
                    String tempStr = AirCmdBuilder.getStrCode(2, tempCode);
                    // Each field is appended with its label only when the lookup yields text, so
                    // an unknown code simply drops that part of the sentence.
                    if (StringUtil.isNotNull(tempStr)) {
                        sbr.append(STRS[4]);
                        sbr.append(tempStr);
                    }
                    tempCode = last_cmd.substring(2, 4);
                    tempStr = AirCmdBuilder.getStrCode(3, tempCode);
                    if (StringUtil.isNotNull(tempStr)) {
                        sbr.append(STRS[5]);
                        sbr.append(tempStr);
                        sbr.append(STRS[6]);
                    }
                    tempCode = last_cmd.substring(4, 5);
                    tempStr = AirCmdBuilder.getStrCode(4, tempCode);
                    if (StringUtil.isNotNull(tempStr)) {
                        sbr.append(STRS[7]);
                        sbr.append(tempStr);
                    }
                    tempCode = last_cmd.substring(5, 6);
                    tempStr = AirCmdBuilder.getStrCode(5, tempCode);
                    if (StringUtil.isNotNull(tempStr)) {
                        sbr.append(STRS[8]);
                        sbr.append(tempStr);
                    }
                }
            } else {
                // Codes of any other length go through the Constants.MAP_INST table; an unmapped
                // code yields an empty string.
                String tempStr = Constants.MAP_INST.get(last_cmd);
                if (StringUtil.isNotNull(tempStr)) {
                    sbr.append(tempStr);
                }
            }
        }
        // A null code, still null after the actionID fallback, also ends here as an empty string.
        return sbr.toString();
    }
}
