/*
 * Response that holds a url, a note and a version string beside the inherited fields. Its toString
 * shows url and version but leaves out note.
 */
package cn.eldario.common.response;

public class CheckAppVersionResponse extends BaseResponse {

	private static final long serialVersionUID = -2597011795383936448L;

	public String url;
	
	public String note;
	
	public String version;

	@Override
	public String toString() {
		return "CheckAppVersionResponse [url=" + url + ", version=" + version
				+ "]";
	}

}
