/*
 * Turns a message body into a flat map with keys devID, DevStatus, devType and body, using
 * GroupChatParser.
 */
package com.brameria.smartaircondition.util;

import com.brameria.smartaircondition.groupchat.parser.GroupChatParser;
import com.brameria.smartaircondition.groupchat.parser.GroupChatResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析回传内容
 * 
 * 
 */
public class ParseUtil {
	public static Map<String, String> getContent(String body) {
		String content;
		String devID, DevStatus, devType;
		// The device fields default to empty strings and are filled only when RTN is AEB0.
		devID = DevStatus = devType = "";
		Map<String, String> map = new HashMap<String, String>();
		GroupChatParser groupChatParser = new GroupChatParser();
		GroupChatResponse response = groupChatParser.parse(body);
		try {
			String rtn = response.RTN;
			if ("AEB0".equals(rtn)) {
				content = response.Content;
				devID = response.devID;
				DevStatus = response.DevStatus;
				devType = response.devType;
			} else if ("AEB4".equals(rtn)) {
				// Here a null Content becomes an empty string, whereas the AEB0 branch stores
				// Content as it is.
				content = response.Content == null ? "" : response.Content;
			} else {
				content = response.Content == null ? "" : response.Content;
			}
			map.put("devID", devID);
			map.put("DevStatus", DevStatus);
			map.put("devType", devType);
			map.put("body", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
