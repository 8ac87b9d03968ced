/*
 * Turns a JSON message-list reply into a GetSystemMsgResponse, sorting each entry of the "list"
 * array by its integer type into one of four lists on the response. Entries of type 0, 2 and 3 are
 * kept only when their content is non-empty, while type 1 entries are always kept; other types are
 * logged and dropped.
 */
package com.brameria.smartaircondition.newhome.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.newhome.response.GetSystemMsgResponse;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;

public class GetSystemMsgParser extends BaseParser<GetSystemMsgResponse> {

	@Override
	public GetSystemMsgResponse parse(String json) {
		// The one-argument form gives health entries the status "2", the same status that system
		// pushes get.
		return parse(json, "2");
	}

	// 体检信息用于消息的状态
	public GetSystemMsgResponse parse(String json, String healthMsgStat) {
		GetSystemMsgResponse response = new GetSystemMsgResponse();
		JSONObject mJsonObject = JSONObject.parseObject(json);
		resultBaseParser(response, mJsonObject);
		// For these two RTN codes the list is never read, so the response carries no messages.
		if ("A3B2".equals(response.RTN)
				|| "M1B2".equals(response.RTN)) {
			return response;
		}
		JSONArray jsonArray = mJsonObject.getJSONArray("list");
		if (jsonArray == null || jsonArray.isEmpty()) {
			return response;
		}
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			SystemMsgBean systemMsgBean = new SystemMsgBean();
			systemMsgBean.setDevId(jsonObject.getString("devID"));
			systemMsgBean.setTime(jsonObject.getString("pushTime"));
			// fastjson's getIntValue yields 0 when "type" is absent, so such an entry is handled
			// as a system push.
			systemMsgBean.setType(jsonObject.getIntValue("type"));
			systemMsgBean.setUrl(jsonObject.getString("url"));
			// 生成msgid
			String currentTime = String
					.valueOf(System.currentTimeMillis());
			// The id is the clock time in milliseconds, read once per entry.
			systemMsgBean.setMsgId(currentTime);
			// 系统推送
			if (systemMsgBean.getType() == 0) {
				systemMsgBean.setContent(jsonObject.getString("content"));
				systemMsgBean.setStatus("2");
				if (!StringUtil.isNullOrEmpty(systemMsgBean.getContent())) {
					response.getListSystemMsg().add(systemMsgBean);
				}
			}
			// 设备控制网络异常状态
			else if (1 == systemMsgBean.getType()) {
				systemMsgBean.setNotify(jsonObject.getString("notify"));
				response.getListDevice().add(systemMsgBean);
			}
			// 设备推送
			else if (2 == systemMsgBean.getType()) {
				systemMsgBean.setContent(jsonObject.getString("content"));
				if (!StringUtil.isNullOrEmpty(systemMsgBean.getContent())) {
					response.getListDeviceMsg().add(systemMsgBean);
				}
			}
			// 健康信息
			else if (3 == systemMsgBean.getType()) {
				systemMsgBean.setContent(jsonObject.getString("content"));
				if (!StringUtil.isNullOrEmpty(systemMsgBean.getContent())) {
					// Only health entries take their status from the caller.
					systemMsgBean.setStatus(healthMsgStat);
					response.getListHealths().add(systemMsgBean);
				}
			} else {
				LogUtil.log("GetSystemMsgParse ------ 无效的type类型");
			}
		}
		return response;
	}
}
