/*
 * Carries one weather search result as public strings, including the city, temperature and time.
 */
package com.brameria.smartaircondition.home.bean;

import cn.eldario.common.response.BaseResponse;

public class SearchWeatherResponse extends BaseResponse{
	public String city;
    public String temp;
    public String SD;
    public String WD;
    public String WS;
    public String WSE;
    public String time;
}
