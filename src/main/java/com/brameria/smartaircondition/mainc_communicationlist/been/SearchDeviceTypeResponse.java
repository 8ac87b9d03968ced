/*
 * Carries the device types that SearchDeviceTypeParser reads; devicetypelist stays null unless RTN
 * is A9B0.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

public class SearchDeviceTypeResponse extends BaseResponse{
	
	public List<DeviceTypeBeen> devicetypelist;
	

	private static final long serialVersionUID = 7283554023938891781L;

	@Override
	public String toString() {
		return "SearchDeviceTypeResponse [devicetypelist=" + devicetypelist
				+ "]";
	}

	

}
