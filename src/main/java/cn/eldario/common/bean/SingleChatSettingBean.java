/*
 * Plain holder for the settings of one single chat, keyed by friend_id, with getters, setters and
 * a toString that prints every field.
 */
package cn.eldario.common.bean;

/**
 * 单聊的设置实体类
 */
public class SingleChatSettingBean {
	private String friend_id;
	private String f_name;
	// 状态
	private String iszhiding = "0";

	/**
	 * Like iszhiding, this flag starts as the string "0" rather than null, so an unset bean
	 * reports "0" from its getter.
	 */
	private String ismiandarao = "0";

	public String getBackgroundimage() {
		return backgroundimage;
	}

	public String getChatimages() {
		return chatimages;
	}

	public String getF_name() {
		return f_name;
	}

	public String getFriend_id() {
		return friend_id;
	}

	public String getIsmiandarao() {
		return ismiandarao;
	}

	public String getIszhiding() {
		return iszhiding;
	}

	public void setBackgroundimage(String backgroundimage) {
		this.backgroundimage = backgroundimage;
	}

	public void setChatimages(String chatimages) {
		this.chatimages = chatimages;
	}

	public void setF_name(String f_name) {
		this.f_name = f_name;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public void setIsmiandarao(String ismiandarao) {
		this.ismiandarao = ismiandarao;
	}

	public void setIszhiding(String iszhiding) {
		this.iszhiding = iszhiding;
	}

	// 聊天记录
	private String chatimages;

	private String backgroundimage;

	@Override
	public String toString() {
		// String concatenation prints null fields as the text null instead of throwing.
		return "SingleChatSettingBean [friend_id=" + friend_id + ", f_name="
				+ f_name + ", iszhiding=" + iszhiding + ", ismiandarao="
				+ ismiandarao + ", chatimages=" + chatimages
				+ ", backgroundimage=" + backgroundimage + "]";
	}

}
