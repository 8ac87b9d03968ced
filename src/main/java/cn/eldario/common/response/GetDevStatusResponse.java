/*
 * Response with a single DevStatus string. Its toString prints only that field.
 */
package cn.eldario.common.response;

public class GetDevStatusResponse extends BaseResponse{

	
	public String DevStatus;

	@Override
	public String toString() {
		return "GetDevStatusResponse [DevStatus=" + DevStatus + "]";
	}
}
