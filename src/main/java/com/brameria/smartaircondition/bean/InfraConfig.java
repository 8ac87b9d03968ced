/*
 * A plain bean with int temperatures and one flag, filled through setters, for example by fastjson
 * in InfraConfigParser. Every field defaults to 0 or false when the source omits it.
 */
package com.brameria.smartaircondition.bean;

/**
 * 红外具体配置: the temperature limits of an infrared air conditioner and, per mode (auto, dry,
 * fan), the fixed temperature that mode uses; -1 or -2 there means the temperature can be set.
 */
public class InfraConfig {
    private boolean switchSame;
    /**
     * Auto, dry (water) and fan temperatures share the rule that -1 or -2 means the temperature
     * can be set; any other value is used as given.
     */
    private int autoTemp;
    private int waterTemp;
    private int fanTemp;
    /**
     * Both limits are 0 when the config omits them, so a missing range reads as 0 to 0.
     */
    private int maxTemp;
    private int minTemp;

    /** Whether power on and power off are the same infrared code. */
    public boolean isSwitchSame() {
        return switchSame;
    }

    public void setSwitchSame(boolean switchSame) {
        this.switchSame = switchSame;
    }

    public int getAutoTemp() {
        return autoTemp;
    }

    public void setAutoTemp(int autoTemp) {
        this.autoTemp = autoTemp;
    }

    public int getWaterTemp() {
        return waterTemp;
    }

    public void setWaterTemp(int waterTemp) {
        this.waterTemp = waterTemp;
    }

    public int getFanTemp() {
        return fanTemp;
    }

    public void setFanTemp(int fanTemp) {
        this.fanTemp = fanTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }
}
