/*
 * Carries the infrared type lists filled by SearchDeviceinfraTypeParser; all four stay null unless
 * RTN is A9B0.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

public class SearchDeviceinfraTypeResponse extends BaseResponse{
	
	

	public List<AddDeviceinfraTypeBeen> adddeviceinfratypelist;
	/**
	 * These three lists are split by the bigType value of each infraType2 entry: KGHW, KGKJ and
	 * KGTV, in that order.
	 */
	public List<AddDeviceinfraTypeBeen> infraTypeHw;
	public List<AddDeviceinfraTypeBeen> infraTypeKj;
	public List<AddDeviceinfraTypeBeen> infraTypeTv;
	//KGHW,KGKJ,KGTV
	
	private static final long serialVersionUID = -3080160046327954610L;

	@Override
	public String toString() {
		return "SearchDeviceinfraTypeResponse [adddeviceinfratypelist="
				+ adddeviceinfratypelist + "]";
	}

	

}
