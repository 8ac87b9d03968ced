/*
 * Parsing runs in one pass over a fastjson object: resultBaseParser fills the shared reply fields
 * first, then the two nested objects are converted into their bean types. Both parts are read from
 * the top level of the reply, next to code and msg, not from a nested data object.
 */
package com.brameria.smartaircondition.bean;

import cn.eldario.common.bean.ControllerPanelBean;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;

/**
 * 红外配置解析: reads the reply to the infraTypeConfig query (and the infrared change message that
 * carries the same content): the shared code, msg and RTN, the infrared settings under
 * "infraConfig" and the remote-control panel under "panelConfig"; a missing part stays null.
 */
public class InfraConfigParser extends BaseParser<InfraConfigResponse> {

    @Override
    public InfraConfigResponse parse(String jsonString) {
        InfraConfigResponse response = new InfraConfigResponse();
        // Parses the text once, and the same object feeds all three reads below.
        JSONObject o = JSONObject.parseObject(jsonString);
        resultBaseParser(response, o);
        // getObject maps the nested object's fields onto InfraConfig by name; fields absent from
        // the reply keep their defaults.
        response.mInfraConfig = o.getObject("infraConfig", InfraConfig.class);
        response.mControllerPanelBean = o.getObject("panelConfig", ControllerPanelBean.class);
        return response;
    }
}
