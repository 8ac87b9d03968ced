/*
 * Parses an electricity price reply: the inherited resultBaseParser gets the response and parsed
 * object first, then the powerPrice entry becomes a list of ElecPrice beans.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.setting.bean.ElecPrice;
import cn.eldario.common.response.ElecPriceResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ElecPriceParser extends BaseParser<ElecPriceResponse> {

    @Override
    public ElecPriceResponse parse(String content) {
        JSONObject jsonObject = JSONObject.parseObject(content);
        ElecPriceResponse priceResponse = new ElecPriceResponse();
        resultBaseParser(priceResponse, jsonObject);
        // powerPrice is read as text and parsed again, which works whether it holds a JSON array
        // or a string containing one.
        priceResponse.powerPrice = JSONArray.parseArray(jsonObject.getString("powerPrice"), ElecPrice.class);
        return priceResponse;
    }
}
