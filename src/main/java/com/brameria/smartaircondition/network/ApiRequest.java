package com.brameria.smartaircondition.network;

/**
 * 网络请求相关类&&接口
 */
public class ApiRequest {

}
