/*
 * Response that holds a list of ElecPrice entries in powerPrice, plus the inherited BaseResponse
 * fields.
 */
package cn.eldario.common.response;

import com.brameria.smartaircondition.setting.bean.ElecPrice;

import java.util.List;

public class ElecPriceResponse extends BaseResponse {

    private static final long serialVersionUID = -4782619346543115356L;
    
    public List<ElecPrice> powerPrice;

}
