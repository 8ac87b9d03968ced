/*
 * Result of TimingOrderParser: RTN is the return code, devID and CMDList are set for "D8B0", and
 * msg otherwise.
 */
package com.brameria.smartaircondition.bean;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

/**
 * Title: TimingOrderResponse.java
 * Description: 定时指令列表响应
 */
public class TimingOrderResponse extends BaseResponse {

    private static final long serialVersionUID = 8676910644197529769L;

    public String RTN;

    public String msg;

    public List<TimeOrderBean> CMDList;

    public String devID;

}
