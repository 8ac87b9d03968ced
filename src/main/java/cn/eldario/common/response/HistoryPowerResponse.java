/*
 * Power history response: it has string fields for the device and thresholds, float totals for
 * lastDay, lastWeek, thisMonth and lastMonth, and a historyPower list of Float values. It has no
 * toString of its own.
 */
package cn.eldario.common.response;

import java.util.List;

public class HistoryPowerResponse extends BaseResponse {

    
	private static final long serialVersionUID = 4392868250777864441L;
	public String RTN;
	public String devID;
	public String socketOutY_W;
	public String maxThreshold;
	public float lastDay;
	public float thisMonth;
	public float lastWeek;
	public float lastMonth;
	public List<Float> historyPower;
	public String upTime;
	public String msg;
	public String threhold;
	public String socketOut_P;
	public String socketOut_W;
	
	
}
