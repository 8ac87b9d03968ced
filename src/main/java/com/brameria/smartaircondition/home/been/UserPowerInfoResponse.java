/*
 * Wraps one UserPowerInfoBean, and toString embeds the bean's own text, or null when no bean is
 * set.
 */
package com.brameria.smartaircondition.home.been;

import cn.eldario.common.response.BaseResponse;
import com.brameria.smartaircondition.home.bean.UserPowerInfoBean;

public class UserPowerInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public UserPowerInfoBean bean;

	@Override
	public String toString() {
		return "UserPowerInfoResponse [bean=" + bean + "]";
	}

}
