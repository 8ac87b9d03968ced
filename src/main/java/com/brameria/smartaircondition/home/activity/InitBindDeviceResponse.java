/*
 * Response object that adds a family identifier and a family name to BaseResponse; toString prints
 * both fields, and null fields print as "null".
 */
package com.brameria.smartaircondition.home.activity;

import cn.eldario.common.response.BaseResponse;

public class InitBindDeviceResponse extends BaseResponse {
    public String familyID;    //家庭的标示
    public String familyName;  //家庭名称

    @Override
    public String toString() {
        return "InitBindDeviceResponse [familyID=" + familyID + ", familyName=" + familyName + "]";
    }


}
