/*
 * Wraps the status list for all devices as DevStatusBean entries; toString prints the list, or
 * null when it was never set.
 */
package com.brameria.smartaircondition.home.been;

import cn.eldario.common.bean.DevStatusBean;
import cn.eldario.common.response.BaseResponse;

import java.util.List;

/**
 * 获取所有设备状态
 */
public class GetAllDevStatusResponse extends BaseResponse {
	public List<DevStatusBean> devstatusbean;

	@Override
	public String toString() {
		return "GetAllDevStatusResponse [devstatusbean=" + devstatusbean + "]";
	}

}
