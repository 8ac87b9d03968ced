/*
 * Serializable record of one friend verification request, holding the friend's id, save time, jid
 * and agree flag as public strings.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class VerificationMessage implements Serializable{
	private static final long serialVersionUID = -2917896532885009473L;

	// 用户ID
	public String friend_id;
	// 消息时间
	public String saveTime;
	public String jid;
	//保存是否同意
	public String isAgree;
	@Override
	public String toString() {
		// Prints all four fields, showing unset ones as null.
		return "VerificationMessage [friend_id=" + friend_id + ", saveTime="
				+ saveTime +", jid="+jid+ ", isAgree=" + isAgree
				+ "]";
	}

}
