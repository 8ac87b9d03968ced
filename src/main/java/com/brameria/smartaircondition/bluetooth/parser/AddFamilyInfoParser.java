/*
 * Turns a JSON reply string into an AddFamilyInfoResponse with fastjson, choosing which fields to
 * read from the RTN code.
 */
package com.brameria.smartaircondition.bluetooth.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.bluetooth.been.AddFamilyInfoResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class AddFamilyInfoParser extends BaseParser<AddFamilyInfoResponse> {

	@Override
	public AddFamilyInfoResponse parse(String paramString) {
		AddFamilyInfoResponse result = new AddFamilyInfoResponse();
		JSONObject mJsonObject = JSONObject.parseObject(paramString);
		result.RTN = mJsonObject.getString("RTN");
		// Both known codes, A6B0 for success and A6B4 for failure, copy the same two family
		// fields.
		if ("A6B0".equals(result.RTN)) {// 添加、更新 家信息成功
			result.familyID = mJsonObject.getString("familyID");
			result.familyName = mJsonObject.getString("familyName");
		} else if ("A6B4".equals(result.RTN)) {// 添加、更新 家信息失败
			result.familyID = mJsonObject.getString("familyID");
			result.familyName = mJsonObject.getString("familyName");
		}else {// 处理错误编码
			// Any other RTN, including a missing one, is handled as an error code: msg is read as
			// raw text and also as a nested object whose ID and Content are copied.
			result.msg = mJsonObject.getString("msg");
			JSONObject ob = mJsonObject.getJSONObject("msg");
			result.ID = ob.getString("ID");
			result.Content = ob.getString("Content");
		}
		return result;
	}

}
