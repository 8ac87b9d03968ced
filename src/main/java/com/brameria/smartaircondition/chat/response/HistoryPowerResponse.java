/*
 * Power-consumption statistics for one device, sent as public fields: monthly, weekly and daily
 * totals as floats, a list of historical readings as floats, and socket readings, thresholds,
 * update time and status text as strings.
 */
package com.brameria.smartaircondition.chat.response;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

/**
 * 用电量统计
 *
 */
public class HistoryPowerResponse extends BaseResponse {

	private static final long serialVersionUID = 4392868250777864441L;

	//设备Id
	public String devID;
	
	//更新时间
	public String upTime;
	
	//上月用电量
	public float lastMonth;
	
	//Y瓦表
	public String socketOutY_W;
	
	//本月用电量
	public float thisMonth;
	
	//电流
	public String socketOut_P;
	
	//阈值
	public String threhold;
	
	//最大阈值
	public String maxThreshold;

	//功率
	public String socketOut_W;
	
	//用电量历史记录
	public List<Float> historyPower;

	//一周用电量
	public float lastWeek;
	//最近一天用电量
	public float lastDay;
	
	public String RTN;
	
	public String msg;
}
