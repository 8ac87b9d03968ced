/*
 * Serializable holder of a user's profile as public fields, with isopen carrying the sound,
 * vibration and push switch.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 7186526560446769302L;
	public String user_id;
	// 家庭的ID
	public String familyId;
	public String user_name;
	public String organization;
	public String phone;
	public String duty;
	public String user_email;
	public String link_address;
	public String act_prov;
	public String act_city;
	public String head_url;
	public String pattern;
	// 是否开启声音，震动，推送消息（-1000:默认开，0关闭，1开启）
	public int isopen = -1000;
}
