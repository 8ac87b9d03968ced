/*
 * Device details from an update response, stored as public strings on top of BaseResponse, plus a
 * private boolean XHBG that setXHBG derives from a text value.
 */
package cn.eldario.common.bean;

import cn.eldario.common.response.BaseResponse;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

public class UpdateDeviceInfoResponse extends BaseResponse {
	// 设备brand
	public String brand;
	// 设备model
	public String model;
	// 频率
	public String frequency;
	// 设备名字名称
	public String devName;
	// 红外类型
	public String infraType;
	// 版本
	public String version;
	// 设备serial
	public String devSerial;
	public String devType;
	public String devTypeID;
	public String buyDay;

	// 设备是否需要判断遥控码
	private boolean XHBG;
	// 解码的空调的 cooling_max_power cooling_rated_power_input heating_max_power_input
	// heating_rated_power_input
	public String coolingMaxPower;
	public String coolingRatedPowerInput;
	public String heatingMaxPowerInput;
	public String heatingRatedPowerInput;

	public boolean isXHBG() {
		return XHBG;
	}

	/**
	 * Maps the text to the flag: input that TextUtil.isBlank accepts gives true, "Y" gives true,
	 * and "N" gives false. Anything else is logged and gives true, so only an exact "N" turns the
	 * flag off; for example, "n" is logged and the flag stays true.
	 */
	public void setXHBG(String xHBG) {
		if (TextUtil.isBlank(xHBG)) {
			XHBG = true;
		} else if ("Y".equals(xHBG)) {
			XHBG = true;
		} else if ("N".equals(xHBG)) {
			XHBG = false;
		} else {
			AppLog.infoWithTag(getClass(), "XHBG unknown");
			XHBG = true;
		}
	}
}
