/*
 * Carries a weather lookup result as public string fields on top of the BaseResponse fields.
 */
package cn.eldario.common.bean;

import cn.eldario.common.response.BaseResponse;

public class SearchWeatherResponse extends BaseResponse {
	public String city;
	public String time;
	public String WD;
	public String WS;
	public String WSE;
	public String temp;
	public String SD;
}
