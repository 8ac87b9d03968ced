/*
 * Each constant fixes its path and HTTP method once, in the constructor, and callers read them
 * back through the two getters. The only constant has an empty path, so its requests go to the
 * base address unchanged.
 */
package com.brameria.smartaircondition.framework.network;

/**
 * 服务器接口定义
 * <p>
 * Each interface of the server: its path below the /pyapp address and its HTTP method.
 */
public enum ServerInterfaceDefinition {

	/** 通用POST接口: the JSON command is posted to the /pyapp address itself */
	OPT_COMMON_POST("", RequestMethod.POST);

	/** 请求方式 */
	public enum RequestMethod {
		GET, POST
	}

	/**
	 * Empty for OPT_COMMON_POST, and non-null for every declared constant.
	 */
	private final String path;
	private final RequestMethod requestMethod;

	ServerInterfaceDefinition(String path, RequestMethod requestMethod) {
		this.path = path;
		this.requestMethod = requestMethod;
	}

	public String getPath() {
		return path;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}
}
