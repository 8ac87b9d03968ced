package cn.eldario.common.bean;

import java.io.Serializable;

/**
 * 已经接受的消息BEAN
 */
public class MessageBean implements Serializable {

	/**
	 * Serializable received-message record; the fields are strings exactly as received.
	 */
	private static final long serialVersionUID = 4308426101906404927L;
	public String authorid;
	public String subject; // 会话名字
	public String founddateline; // 创建时间
	public String dateline; // 最后一条会话时间
	public String msgfromid; // 消息发送者Id
	public String msgfrom; // 消息发送者名字
	public String author_topurl; // 头像
	/**
	 * This field has no Chinese comment, so its meaning is not stated here.
	 */
	public String re_topurl;
	public String message; // 发送的内容
	public String plid;
	public String pmid; // 发送的会话id
	public String author; // 最后消息发送者名字
	public String members; // 会话成员
	public String founderuid; // 会话创建者Uid
	public String msgtoid; // 接收此消息的好友id
	public String touid; // 接收此消息的好友id
	public String pmtype; // 类型

}
