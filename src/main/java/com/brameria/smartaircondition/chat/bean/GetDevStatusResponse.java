/*
 * A BaseResponse subtype that adds one DevStatus string; toString prints that field alone, without
 * the inherited ones.
 */
package com.brameria.smartaircondition.chat.bean;

import cn.eldario.common.response.BaseResponse;

public class GetDevStatusResponse extends BaseResponse {
    public String DevStatus;

    @Override
    public String toString() {
        return "GetDevStatusResponse [DevStatus=" + this.DevStatus + "]";
    }
}
