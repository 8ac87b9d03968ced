package com.brameria.smartaircondition.framework.network;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 多任务请求类
 *
 */
public final class Request2 {

	//请求头
	private Map<String,String> headers;
	//请求参数
	private Map<String,String> params;
	//具体的请求地址
	private ServerInterfaceDefinition serverInterface;
	//返回数据的解析类
	private BaseParser<?> parser;

	/**
	 * headers has no setter, so requests built this way carry null headers.
	 */
	public Request2(ServerInterfaceDefinition serverInterface, Map<String,String> params, BaseParser<?> parser) {
		this.serverInterface = serverInterface;
		this.params = params;
		this.parser = parser;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
	
	public Map<String, String> getParams() {
		return params;
	}

	public ServerInterfaceDefinition getServerInterface() {
		return serverInterface;
	}

	public BaseParser<?> getParser() {
		return parser;
	}

	/**
	 * Sends the request at once on the calling thread (the param values run together are the
	 * body, as UrlRequestTask sends them); the map holds the reply under "response", empty when
	 * the request failed.
	 */
	public Map<String, String> execute() {
		StringBuilder body = new StringBuilder();
		for (String value : params.values()) {
			body.append(value);
		}
		Map<String, String> result = new HashMap<String, String>();
		String response = NetworkClient.post(body.toString(), RequestHelper.getPyAppUrl() + serverInterface.getPath());
		if (response != null) {
			result.put("response", response);
		}
		return result;
	}

}
