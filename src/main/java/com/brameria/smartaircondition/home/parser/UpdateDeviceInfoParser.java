/*
 * Parses a device-info reply into an UpdateDeviceInfoResponse. RTN and the ID and Content of msg
 * are always read. Only when RTN is D8B0 are the device fields copied one by one from the nested
 * devCurrInfo object. A JSONException is printed and the partly filled response is returned, so a
 * caller should check RTN before relying on the device fields.
 */
package com.brameria.smartaircondition.home.parser;

import cn.eldario.common.bean.UpdateDeviceInfoResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.BaseResponse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public final class UpdateDeviceInfoParser extends BaseParser {

	@Override
	public BaseResponse parse(String json) {
		return parseUpdateDeviceInfo(json);

	}

	public static UpdateDeviceInfoResponse parseUpdateDeviceInfo(String json) {
		UpdateDeviceInfoResponse response = new UpdateDeviceInfoResponse();
		JSONObject objectJson;
		JSONObject msg;
		JSONObject devCurrInfo;

		try {
			objectJson = JSONObject.parseObject(json);
			response.RTN = objectJson.getString("RTN");

			msg = objectJson.getJSONObject("msg");
			response.ID = msg.getString("ID");
			response.Content = msg.getString("Content");

			// The string constant is on the left, so a null RTN makes the test false rather than
			// throwing. Any other code leaves every device field unset.
			if ("D8B0".equals(response.RTN)) {
				devCurrInfo = objectJson.getJSONObject("devCurrInfo");
				response.devType = devCurrInfo.getString("devType");
				response.devName = devCurrInfo.getString("devName");
				response.devSerial = devCurrInfo.getString("devSerial");
				response.brand = devCurrInfo.getString("brand");
				response.buyDay = devCurrInfo.getString("buyDay");
				response.infraType = devCurrInfo.getString("infraType");
				response.version = devCurrInfo.getString("version");
				// XHBG goes through a setter, while every other device field is assigned directly.
				response.setXHBG(devCurrInfo.getString("XHBG"));
				response.model = devCurrInfo.getString("model");
				response.frequency = devCurrInfo.getString("frequency");
				response.coolingRatedPowerInput = devCurrInfo.getString("coolingRatedPowerInput");
				response.heatingRatedPowerInput = devCurrInfo.getString("heatingRatedPowerInput");
				response.coolingMaxPower = devCurrInfo.getString("coolingMaxPower");
				response.heatingMaxPowerInput = devCurrInfo.getString("heatingMaxPowerInput");
				response.devTypeID = devCurrInfo.getString("devTypeID");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

}
