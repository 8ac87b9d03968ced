/*
 * Carries a device's details as public strings, from type, brand and name to rated and peak power
 * figures and frequency.
 */
package com.brameria.smartaircondition.home.bean;

import cn.eldario.common.response.BaseResponse;

public class UpdateDeviceInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 3503248762594545398L;

	public String devType;
	public String infraType;
	public String infraName;
	public String brand;
	public String devName;
	public String devSerial;
	public String buyDay;
	public String model;
	public String version;
	public String coolingRatedPowerInput;
	public String coolingMaxPower;
	public String heatingRatedPowerInput;
	public String heatingMaxPowerInput;
	public String frequency;

	/**
	 * Lists only the fields up to model, leaving out version, the four power values and frequency.
	 */
	@Override
	public String toString() {
		return "UpdateDeviceInfoResponse [devType=" + devType + ", infraType=" + infraType + ", infraName=" + infraName
				+ ", brand=" + brand + ", devName=" + devName + ", devSerial=" + devSerial + ", buyDay=" + buyDay
				+ ", model=" + model + "]";
	}

}
