/*
 * Response that holds a list of DeviceTypeBeen entries. Its toString prints only that list, using
 * each element's own toString.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.DeviceTypeBeen;

import java.util.List;

public class SearchDeviceTypeResponse extends BaseResponse{

	private static final long serialVersionUID = 7283554023938891781L;
	
	public List<DeviceTypeBeen> devicetypelist;

	@Override
	public String toString() {
		return "SearchDeviceTypeResponse [devicetypelist=" + devicetypelist
				+ "]";
	}

}
