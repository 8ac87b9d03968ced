/*
 * Abstract base for response parsers: each subclass turns a response string into its BaseResponse
 * subtype, and resultBaseParser copies the shared code, msg and RTN fields out of an already
 * parsed JSON object.
 */
package com.brameria.smartaircondition.framework.parser;

import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.response.BaseResponse;

public abstract class BaseParser<T extends BaseResponse> {

    public static final String MSG = "msg";
    public static final String ERROR_CODE = "code";
    /**
     * 解析响应结果
     */
    public abstract T parse(String paramString);

    public void resultBaseParser(BaseResponse response, JSONObject mJsonObject){
        response.code = mJsonObject.getIntValue(ERROR_CODE);
        response.msg = mJsonObject.getString(MSG);
        response.RTN = mJsonObject.getString("RTN");
    }
}
