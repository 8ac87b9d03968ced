/*
 * Response that carries a list of DevStatusBean entries. Its toString prints only that list, using
 * each element's own toString.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.DevStatusBean;

import java.util.List;

public class GetAllDevStatusResponse extends BaseResponse{

	 public List<DevStatusBean> devstatusbean;

	@Override
	public String toString() {
		return "GetAllDevStatusResponse [devstatusbean=" + devstatusbean + "]";
	}
	  
	 	 
}
