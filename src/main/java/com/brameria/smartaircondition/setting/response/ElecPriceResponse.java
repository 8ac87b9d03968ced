/*
 * Response carrying the common result fields plus the per-city electricity price list that
 * ElecPriceParser fills.
 */
package com.brameria.smartaircondition.setting.response;

import cn.eldario.common.response.BaseResponse;
import com.brameria.smartaircondition.setting.bean.ElecPrice;

import java.util.List;

public class ElecPriceResponse extends BaseResponse {

	private static final long serialVersionUID = -4782619346543115356L;

	public List<ElecPrice> powerPrice;
}
