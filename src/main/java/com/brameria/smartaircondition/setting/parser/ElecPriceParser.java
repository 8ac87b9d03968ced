/*
 * Turns JSON text into an ElecPriceResponse: the inherited resultBaseParser fills the common
 * result fields first, then the powerPrice array is bound to ElecPrice objects.
 */
package com.brameria.smartaircondition.setting.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.setting.bean.ElecPrice;
import com.brameria.smartaircondition.setting.response.ElecPriceResponse;

public class ElecPriceParser extends BaseParser<ElecPriceResponse> {

	@Override
	public ElecPriceResponse parse(String json) {
		JSONObject mJsonObject = JSONObject.parseObject(json);
		ElecPriceResponse elecPriceResponse = new ElecPriceResponse();
		resultBaseParser(elecPriceResponse, mJsonObject);

		// The field is read back as text and parsed again, so fastjson binds each element to
		// ElecPrice by matching field names such as city and distribute.
		elecPriceResponse.powerPrice = JSONArray.parseArray(mJsonObject.getString("powerPrice"), ElecPrice.class);

		return elecPriceResponse;
	}
}
