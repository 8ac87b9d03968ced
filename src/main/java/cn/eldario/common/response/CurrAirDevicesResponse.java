/*
 * Response that wraps one CurrAirDevice in devCurrInfo beside the inherited BaseResponse fields.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.CurrAirDevice;

public class CurrAirDevicesResponse extends BaseResponse {

    private static final long serialVersionUID = -6138805318248797805L;
    
    public CurrAirDevice devCurrInfo;

}
