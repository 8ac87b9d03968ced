/*
 * Builds Request2 objects for the common POST interface. Each overload puts the given text under
 * the single key "info" in a new map and pairs it with the given parser. The overloads differ only
 * in parser type; Java picks one by the argument's compile-time type. The requests carry no
 * headers, so ApiRequestTask posts them to the base URL from RequestHelper. getInstance returns a
 * stateless object, since every newRequest method is static.
 */
package com.brameria.smartaircondition.framework.network;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.parser.GetDevStatusParser;
import cn.eldario.common.parser.GetMsgParser;
import cn.eldario.common.parser.SendMsgParser;
import cn.eldario.common.response.BaseResponse;
import com.brameria.smartaircondition.home.parser.SubBaseResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求生成的工厂类
 */
public final class RequestFactory {
	private static RequestFactory factory = null;

	private RequestFactory() {
		
	}
	/**
	 * 发送GetMsgParser请求数据的类
	 * 
	 * @param info
	 *            请求的详细数据
	 * @param parser
	 *            服务器返回数据的解析类
	 * @return 请求参数
	 */
	public static Request2 newRequest(String info, GetMsgParser parser) {
		// A fresh map on each call, so requests never share params. Request2 keeps this map
		// reference as its params.
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		return new Request2(ServerInterfaceDefinition.OPT_COMMON_POST, map,
				parser);
	}
	
	/**
	 * 发送BaseResponse请求数据的类
	 * 
	 * @param info
	 *            请求的详细数据
	 * @param parser
	 *            服务器返回数据的解析类
	 * @return 请求参数
	 */
	public static Request2 newRequest(String info, BaseParser<?extends BaseResponse> parser) {
		// Accepts any parser declared for a BaseResponse subtype. An argument whose declared type
		// is one of the other parser classes goes to that class's more specific overload.
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		return new Request2(ServerInterfaceDefinition.OPT_COMMON_POST, map,
				parser);
	}
	
	/**
	 * 发送GetDevStatusParser请求数据的类
	 * 
	 * @param info
	 *            请求的详细数据
	 * @param parser
	 *            服务器返回数据的解析类
	 * @return 请求参数
	 */
	public static Request2 newRequest(String info, GetDevStatusParser parser) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		return new Request2(ServerInterfaceDefinition.OPT_COMMON_POST, map,
				parser);
	}
	
	/**
	 * 发送SendMsgParser请求数据的类
	 * 
	 * @param info
	 *            请求的详细数据
	 * @param parser
	 *            服务器返回数据的解析类
	 * @return 请求参数
	 */
	public static Request2 newRequest(String info, SendMsgParser parser) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		return new Request2(ServerInterfaceDefinition.OPT_COMMON_POST, map,
				parser);
	}
	
	/**
	 * 发送SubBaseResponseParser请求数据的类
	 * @param info
	 *            请求的详细数据
	 * @param parser
	 *            服务器返回数据的解析类
	 * @return 请求参数
	 */
	public static Request2 newRequest(String info, SubBaseResponseParser parser) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("info", info);
		return new Request2(ServerInterfaceDefinition.OPT_COMMON_POST, map,
				parser);
	}

	/**
	 * Created on the first call, and the same instance is returned afterwards.
	 */
	public static RequestFactory getInstance() {
		if (factory == null)
			factory = new RequestFactory();
		return factory;
	}
}
