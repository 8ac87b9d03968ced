/*
 * Response for a non-friend's profile, holding user id, name, small and large image, organization
 * and duty as public strings, with toString listing each of them.
 */
package com.brameria.smartaircondition.contactlist.bean;

import cn.eldario.common.response.BaseResponse;

/**
 * 非好友详细资料的response
 */
public class UnFriendDetailResponse extends BaseResponse {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 6924524443371302082L;
	public String user_id;
	public String user_image;
	public String user_big_image;
	public String user_name;
	public String organization;
	public String duty;
	@Override
	public String toString() {
		return "UnFriendDetailResponse [user_id=" + user_id + ", user_image="
				+ user_image + ", user_big_image=" + user_big_image
				+ ", user_name=" + user_name + ", organization=" + organization
				+ ", duty=" + duty + "]";
	}
}
