/*
 * Response that wraps a single UserPowerInfoBean. Its toString prints it through the bean's own
 * toString.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.UserPowerInfoBean;

public class UserPowerInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    
    public UserPowerInfoBean bean;

    @Override
    public String toString() {
        return "UserPowerInfoResponse [bean=" + bean + "]";
    }

}
