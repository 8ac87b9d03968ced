/*
 * Wraps a timer instruction with param and putTime; ordering delegates to mInstBean's compareTo,
 * so mInstBean must be set before sorting.
 */
package com.brameria.smartaircondition.bean;

import java.io.Serializable;

/**
 * json在线的定时指令返回对象
 */
public class TimeOrderBean implements Serializable, Comparable<TimeOrderBean> {

    private static final long serialVersionUID = -510945856970701396L;

    public InstBean mInstBean;
    // 补充字段
    public String param;
    public String putTime;

    @Override
    public int compareTo(TimeOrderBean another) {
        return mInstBean.compareTo(another.mInstBean);
    }

}
