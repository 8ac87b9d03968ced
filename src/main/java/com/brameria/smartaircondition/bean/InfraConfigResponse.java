package com.brameria.smartaircondition.bean;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.response.BaseResponse;

/**
 * 红外配置
 */
public class InfraConfigResponse extends BaseResponse {
    /** 红外具体配置 */
    public InfraConfig mInfraConfig;
    /** 遥控的界面配置 */
    public ControllerPanelBean mControllerPanelBean;

}
