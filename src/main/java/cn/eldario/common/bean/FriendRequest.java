/*
 * Serializable carrier for a phone number, a type and a status as strings, with a toString that
 * prints all three.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class FriendRequest implements Serializable {
	private static final long serialVersionUID = 6380194591447533723L;
	public String phone;
	public String type;
	public String status;

	@Override
	public String toString() {
		return "FriendRequest [phone=" + phone + ", type=" + type + ", status="
				+ status + "]";
	}

}
