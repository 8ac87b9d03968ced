package com.brameria.smartaircondition.groupchat.bean;

/**
 * Per-group chat settings held as strings; the flag fields use "0" and "1" rather than booleans,
 * so callers compare text.
 */
public class GroupChatSettingShardPerfence {

	private String gJid;
	private String g_nickname;
	/**
	 * Three switches default to "0" and gshownumbernickname defaults to "1"; the remaining fields
	 * start null until set.
	 */
	private String giszhiding = "0";
	private String gismiandarao = "0";
	private String gsavetofriendlist = "0";
	private String gshownumbernickname = "1";

	/**
	 * These four fields have no default and stay null until their setters run, unlike the flag
	 * fields above.
	 */
	private String gchatimages;
	private String gbackgroundimage;
	private String gmaxnumbers;
	private String gmynockname;
	/**
	 * @return the gJid
	 */
	public String getgJid() {
		return gJid;
	}

	/**
	 * @param gJid
	 *            the gJid to set
	 */
	public void setgJid(String gJid) {
		this.gJid = gJid;
	}

	/**
	 * @return the g_nickname
	 */
	public String getG_nickname() {
		return g_nickname;
	}

	/**
	 * @param g_nickname
	 *            the g_nickname to set
	 */
	public void setG_nickname(String g_nickname) {
		this.g_nickname = g_nickname;
	}

	/**
	 * @return the giszhiding
	 */
	public String getGiszhiding() {
		return giszhiding;
	}

	/**
	 * @param giszhiding
	 *            the giszhiding to set
	 */
	public void setGiszhiding(String giszhiding) {
		this.giszhiding = giszhiding;
	}

	/**
	 * @return the gismiandarao
	 */
	public String getGismiandarao() {
		return gismiandarao;
	}

	/**
	 * @param gismiandarao
	 *            the gismiandarao to set
	 */
	public void setGismiandarao(String gismiandarao) {
		this.gismiandarao = gismiandarao;
	}

	/**
	 * @return the gsavetofriendlist
	 */
	public String getGsavetofriendlist() {
		return gsavetofriendlist;
	}

	/**
	 * @param gsavetofriendlist
	 *            the gsavetofriendlist to set
	 */
	public void setGsavetofriendlist(String gsavetofriendlist) {
		this.gsavetofriendlist = gsavetofriendlist;
	}

	/**
	 * @return the gshownumbernickname
	 */
	public String getGshownumbernickname() {
		return gshownumbernickname;
	}

	/**
	 * @param gshownumbernickname
	 *            the gshownumbernickname to set
	 */
	public void setGshownumbernickname(String gshownumbernickname) {
		this.gshownumbernickname = gshownumbernickname;
	}
	
	/**
	 * @return the gchatimages
	 */
	public String getGchatimages() {
		return gchatimages;
	}

	/**
	 * @param gchatimages the gchatimages to set
	 */
	public void setGchatimages(String gchatimages) {
		this.gchatimages = gchatimages;
	}

	/**
	 * @return the gbackgroundimage
	 */
	public String getGbackgroundimage() {
		return gbackgroundimage;
	}

	/**
	 * @param gbackgroundimage the gbackgroundimage to set
	 */
	public void setGbackgroundimage(String gbackgroundimage) {
		this.gbackgroundimage = gbackgroundimage;
	}

	/**
	 * @return the gmaxnumbers
	 */
	public String getGmaxnumbers() {
		return gmaxnumbers;
	}

	/**
	 * @param gmaxnumbers the gmaxnumbers to set
	 */
	public void setGmaxnumbers(String gmaxnumbers) {
		this.gmaxnumbers = gmaxnumbers;
	}

	/**
	 * @return the gmynockname
	 */
	public String getGmynockname() {
		return gmynockname;
	}

	/**
	 * @param gmynockname the gmynockname to set
	 */
	public void setGmynockname(String gmynockname) {
		this.gmynockname = gmynockname;
	}

	/**
	 * Includes every field; null fields print as "null" because they have no default.
	 */
	@Override
	public String toString() {
		return "GroupChatSettingShardPerfence [gJid=" + gJid
				+ ", g_nickname=" + g_nickname + ", giszhiding=" + giszhiding
				+ ", gismiandarao=" + gismiandarao + ", gsavetofriendlist="
				+ gsavetofriendlist + ", gshownumbernickname="
				+ gshownumbernickname + ", gchatimages=" + gchatimages
				+ ", gbackgroundimage=" + gbackgroundimage + ", gmaxnumbers="
				+ gmaxnumbers + ", gmynockname=" + gmynockname + "]";
	}
	
}
