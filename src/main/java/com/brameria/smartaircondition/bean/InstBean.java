/*
 * Holds one instruction of a timer schedule and turns its raw code into readable Chinese text.
 * getInst runs parseInstToString on every call instead of returning the stored code, while
 * getRealInst gives the raw field. That parse can rewrite inst and device_type, so later reads of
 * those fields see the changed values. Beans sort by exeTime through compareTo.
 */
package com.brameria.smartaircondition.bean;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.codes.CommandMapper;

import java.io.Serializable;

/**
 * Title: InstBean.java
 * Description:
 * 定时中的指令
 */
public class InstBean implements Serializable, Comparable<InstBean> {

    private static final long serialVersionUID = -2771038592642100737L;

    /**
     * Text fragments picked by index in parseInstToString, so their order is fixed; index 6 is the
     * degree unit placed after the temperature value.
     */
    private static final String[] STRS = { "打开电源", "停止空调", "关闭电源", "打开空调", ",空调模式设置为", ",温度设置为", "℃",
        ",风速设置为", ",风向设置为" };

    // 类型
    private String type;
    // {"inst":"A","type":"1","endTime":"1114","duration":"30"}
    // 开始时间
    private String exeTime;
    // 结束时间
    private String endTime;
    // 持续时间
    private String duration;
    // 具体指令
    private String inst;
    // 动作ID，inst 为空时作为指令使用
    private String actionID;
    // 红外格式，如KT
    private String device_type;

    /**
     * Ready-made display text; when non-blank, parseInstToString returns it instead of decoding
     * inst.
     */
    private String text;

    /**
     * 获取动作ID
     *
     * @return String
     */
    public String getActionID() {
        return actionID;
    }

    /**
     * 获取设备格式
     *
     * @return String
     */
    public String getDevice_type() {
        return device_type;
    }

    /**
     * @return the duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        String end = endTime;
        // Only four-character values gain a colon, e.g. "1114" becomes "11:14"; blank or
        // other-length values come back unchanged.
        if (TextUtil.isNotBlank(endTime) && endTime.length() == 4) {
            // 中间增加分隔符“:”
            end = endTime.substring(0, 2) + ":" + endTime.substring(2, 4);
        }
        return end;
    }

    /**
     * @return the exeTime
     */
    public String getExeTime() {

        // Stores "" in place of null in the field itself, so compareTo on another bean never
        // receives null from this getter.
        if (exeTime == null) {
            exeTime = "";
        }
        return exeTime;
    }

    /**
     * @return the inst
     */
    public String getInst() {
        return parseInstToString();
    }

    public String getRealInst() {
        return inst;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param actionID
     *            the actionID to set
     */
    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    /**
     * @param device_type
     *            the device_type to set
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @param exeTime
     *            the exeTime to set
     */
    public void setExeTime(String exeTime) {
        this.exeTime = exeTime;
    }

    /**
     * @param inst
     *            the inst to set
     */
    public void setInst(String inst) {
        this.inst = inst;
    }

    /**
     * @param text
     *            the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int compareTo(InstBean another) {
        // The result is 1 when this bean has no exeTime; otherwise the strings compare
        // lexicographically, e.g. "0930" before "1400".
        int value = 1;
        if (TextUtil.isNotBlank(exeTime)) {
            value = exeTime.compareTo(another.getExeTime());
        } else if (TextUtil.isNotBlank(duration)) {

        }
        return value;
    }

    public String parseInstToString() {
        // 如果是翻译过的值，直接显示
        if ("auto".equals(inst)) {
            return inst;
        }
        if (TextUtil.isNotBlank(text)) {
            return text;
        }

        // A blank inst takes actionID and keeps it, so the next call treats it as the code
        // directly.
        if(TextUtil.isBlank(inst)){
            inst = actionID;
        }
        if ("6".equals(actionID)) {
            device_type = "KT";
        }
        String all = inst;
        StringBuilder sb = new StringBuilder();
        if (TextUtil.isNotBlank(all)) {
            // A one-character code is checked only against CommandMapper.powerStateCodes[1]. A
            // match gives STRS[0], and anything else gives STRS[1] for KT or STRS[2] otherwise,
            // which is why actionID "6" forcing KT changes the text.
            if (all.length() == 1) {
                if (CommandMapper.powerStateCodes[1].equals(all)) {
                    sb.append(STRS[0]);
                } else {
                    if ("KT".equals(device_type)) {
                        sb.append(STRS[1]);
                    } else {
                        sb.append(STRS[2]);
                    }
                }
            } else if (all.length() == 6) {
                // A six-character code is split by position: 0 power, 1 mode, 2–3 temperature, 4
                // speed, 5 direction.
                device_type = "KT";
                String power = all.substring(0, 1);
                // Power codes at indices 0 and 2 of CommandMapper.powerCodes give only STRS[1];
                // any other power value starts with STRS[3] and appends the settings.
                if (CommandMapper.powerCodes[0].equals(power) || CommandMapper.powerCodes[2].equals(power)) {
                    sb.append(STRS[1]);
                } else {
                    sb.append(STRS[3]);

                    // CommandMapper.toName is called with 2 to 5 for mode, temperature, speed and
                    // direction; a blank name drops only that clause.
                    String model = CommandMapper.toName(2, all.substring(1, 2));
                    if (TextUtil.isNotBlank(model)) {
                        sb.append(STRS[4]);
                        sb.append(model);
                    }
                    String temper = CommandMapper.toName(3, all.substring(2, 4));
                    if (TextUtil.isNotBlank(temper)) {
                        sb.append(STRS[5]);
                        sb.append(temper);
                        sb.append(STRS[6]);
                    }
                    String speed = CommandMapper.toName(4, all.substring(4, 5));
                    if (TextUtil.isNotBlank(speed)) {
                        sb.append(STRS[7]);
                        sb.append(speed);
                    }
                    String direction = CommandMapper.toName(5, all.substring(5, 6));
                    if (TextUtil.isNotBlank(direction)) {
                        sb.append(STRS[8]);
                        sb.append(direction);
                    }
                }
            } else {
                // Codes of any other length are looked up in DeviceConfig.trendLabels; a blank or
                // absent label leaves the text empty.
                String trendValue = DeviceConfig.trendLabels.get(all);
                if (TextUtil.isNotBlank(trendValue)) {
                    sb.append(trendValue);
                }
            }
        }
        // Empty when inst and actionID are both blank.
        return sb.toString();
    }
}
