/*
 * Response with two strings, city and word. Its toString prints only those two.
 */
package cn.eldario.common.response;

public class SendMsgResponse extends BaseResponse{
	
	public String city;// 网络检索口令
	public String word;//中文回复内容
	@Override
	public String toString() {
		return "SendMsgResponse [city=" + city + ", word=" + word + "]";
	}

}
