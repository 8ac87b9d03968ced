/*
 * Carries the result of an app version check as a URL, a version string and a note.
 */
package com.brameria.smartaircondition.home.been;

import cn.eldario.common.response.BaseResponse;

public class CheckAppVersionResponse extends BaseResponse {

	private static final long serialVersionUID = -2597011795383936448L;
	public String url;
	public String version;
	public String note;

	/**
	 * Leaves out the note.
	 */
	@Override
	public String toString() {
		return "CheckAppVersionResponse [url=" + url + ", version=" + version + "]";
	}

}
