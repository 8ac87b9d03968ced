package com.brameria.smartaircondition.chat.bean;

import com.brameria.smartaircondition.framework.bean.BaseResponse;

/**
 * Response that carries a device status string.
 */
public class GetDevStatusResponse extends BaseResponse {
    public String DevStatus;

    @Override
    public String toString() {
        return "GetDevStatusResponse [DevStatus=" + this.DevStatus + "]";
    }
}
