/*
 * A BaseResponse subtype carrying a list of Model2Been modes.
 */
package com.brameria.smartaircondition.chat.bean;

import cn.eldario.common.response.BaseResponse;

import java.util.List;

public class GetModeResponse extends BaseResponse {
    private static final long serialVersionUID = -6589874257434376760L;
    /**
     * Stays null until populated; toString then prints model2list=null.
     */
    public List<Model2Been> model2list;

    @Override
    public String toString() {
        return "GetModeResponse [model2list=" + this.model2list + "]";
    }
}
