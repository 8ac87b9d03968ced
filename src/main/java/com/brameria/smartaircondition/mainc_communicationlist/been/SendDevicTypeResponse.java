/*
 * Adds nothing to BaseResponse; SendDevicTypeParser fills only the inherited RTN, ID and Content.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import cn.eldario.common.response.BaseResponse;

public class SendDevicTypeResponse extends BaseResponse{

}
