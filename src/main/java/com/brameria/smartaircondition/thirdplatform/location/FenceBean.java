/*
 * Holds one fence: the device it belongs to, a centre given as coordinate strings, a radius with a
 * derived outer radius, a status letter and the last update time. It is Serializable, so it can be
 * passed whole between components. Setting the device ID or the radius also updates a dependent
 * field, so those two values should be changed through their setters.
 */
package com.brameria.smartaircondition.thirdplatform.location;

import java.io.Serializable;

public class FenceBean implements Serializable {

    private static final long serialVersionUID         = -5651742530456143745L;

    /**
     * 设备ID
     */
    private String            devId;

    /**
     * 纬度
     */
    private String            latitude;

    /**
     * 经度
     */
    private String            lontitude;

    /**
     * 电子栅栏半径
     */
    private long              fenceRadius;

    /**
     * 电子栅栏缓冲区半径
     */
    private long              outLineFenceRaduis;

    /**
     * 电子栅栏缓冲区半径值
     */
    private static final long BUFFER_DISTANCE          = 2000;

    /** 电子栅栏广播前缀 */
    private static final String PREFIX_BROADCAST       = "cn.eldario.fence.";

    /** 电子栅栏状态-中点 */
    public static final String STATUES_CENTER          = "B";

    /** 电子栅栏状态-内部 */
    public static final String STATUES_IN              = "C";

    /** 电子栅栏状态-外部 */
    public static final String STATUES_OUT             = "A";

    /**
     * 
     * <p>
     * Discription:电子栅栏状态-外到内
     * <p>
     * 
     */
    public static final String STATE_OUT_TO_INNER      = "ABC";

    /**
     * 
     * <p>
     * Discription:电子栅栏状态-内到外
     * <p>
     * 
     */
    public static final String STATE_INNER_TO_OUT      = "CBA";

    /**
     * 
     * <p>
     * Discription:电子栅栏状态-外到内
     * <p>
     * 
     */
    public static final String STATE_OUT_TO_INNER_1    = "AC";

    /**
     * 
     * <p>
     * Discription:电子栅栏状态-内到外
     * <p>
     * 
     */
    public static final String STATE_INNER_TO_OUT_1    = "CA";

    /**
     * Field initializers run in declaration order while devId is still null, so a new bean's
     * action is the prefix followed by the text "null" until setDevId recomputes it.
     */
    private String             broadcast_action        = PREFIX_BROADCAST + devId;

    /**
     * 电子栅栏的状态
     */
    private String            statues;

    /**
     * 最后一次更新时间
     */
    private String            lastUpdateTime;

    public String getDevId()
    {
        return devId;
    }

    public void setDevId(String devId)
    {
        this.devId = devId;
        this.broadcast_action = PREFIX_BROADCAST + devId;
    }

    public double getLatitude()
    {
        // The coordinate is kept as text and parsed on every call. For "31.25" this returns 31.25,
        // a null field throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return Double.parseDouble(latitude);
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public double getLontitude()
    {
        return Double.parseDouble(lontitude);
    }

    public void setLontitude(String lontitude)
    {
        this.lontitude = lontitude;
    }

    public long getFenceRadius()
    {
        return fenceRadius;
    }

    public void setFenceRadius(long fenceRadius)
    {
        this.fenceRadius = fenceRadius;
        // The outer radius is the fence radius plus the fixed 2000 buffer, so 500 gives 2500; this
        // setter is the only place that updates it.
        this.outLineFenceRaduis = fenceRadius + BUFFER_DISTANCE;
    }

    public String getStatues()
    {
        return statues;
    }

    public void setStatues(String state)
    {
        this.statues = state;
    }

    public String getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getOutLineFenceRadius()
    {
        return this.outLineFenceRaduis;
    }

    /**
     * Built from the fixed prefix plus the device ID, which gives each device its own action
     * string.
     */
    public String getBroadcast_action()
    {
        return broadcast_action;
    }
}
