/*
 * Holds one group chat's settings as strings, with gJid among them, through plain getters and
 * setters. Four flags start as "0" or "1" text rather than booleans, so callers must compare
 * strings. The other six fields stay null until they are set, and toString prints every field for
 * logging.
 */
package cn.eldario.common.bean;

public class GroupChatSettingShardPerfence {

	private String gJid;
	private String gbackgroundimage;
	private String g_nickname;
	/**
	 * Defaults to "0". Like the next three flags, a new instance keeps this default until a setter
	 * replaces it.
	 */
	private String giszhiding = "0";
	private String gismiandarao = "0";
	private String gsavetofriendlist = "0";
	/**
	 * This is the only flag that starts at "1".
	 */
	private String gshownumbernickname = "1";
	private String gchatimages;
	/**
	 * Kept as text, so any numeric use means the caller must parse it.
	 */
	private String gmaxnumbers;
	private String gmynockname;

	public String getG_nickname() {
		return g_nickname;
	}

	public String getGbackgroundimage() {
		return gbackgroundimage;
	}

	public String getGchatimages() {
		return gchatimages;
	}

	public String getGismiandarao() {
		return gismiandarao;
	}

	public String getGiszhiding() {
		return giszhiding;
	}

	public String getGmaxnumbers() {
		return gmaxnumbers;
	}

	public String getGmynockname() {
		return gmynockname;
	}

	public String getGsavetofriendlist() {
		return gsavetofriendlist;
	}

	public String getGshownumbernickname() {
		return gshownumbernickname;
	}

	public String getgJid() {
		return gJid;
	}

	public void setG_nickname(String g_nickname) {
		this.g_nickname = g_nickname;
	}

	public void setGbackgroundimage(String gbackgroundimage) {
		this.gbackgroundimage = gbackgroundimage;
	}

	public void setGchatimages(String gchatimages) {
		this.gchatimages = gchatimages;
	}

	public void setGismiandarao(String gismiandarao) {
		this.gismiandarao = gismiandarao;
	}

	public void setGiszhiding(String giszhiding) {
		this.giszhiding = giszhiding;
	}

	public void setGmaxnumbers(String gmaxnumbers) {
		this.gmaxnumbers = gmaxnumbers;
	}

	public void setGmynockname(String gmynockname) {
		this.gmynockname = gmynockname;
	}

	public void setGsavetofriendlist(String gsavetofriendlist) {
		this.gsavetofriendlist = gsavetofriendlist;
	}

	public void setGshownumbernickname(String gshownumbernickname) {
		this.gshownumbernickname = gshownumbernickname;
	}

	public void setgJid(String gJid) {
		this.gJid = gJid;
	}

	@Override
	public String toString() {
		// Lists g_nickname right after gJid, not in declaration order. The output is meant for
		// reading, not for parsing back.
		return "GroupChatSettingShardPerfence [gJid=" + gJid
				+ ", g_nickname=" + g_nickname + ", giszhiding=" + giszhiding
				+ ", gismiandarao=" + gismiandarao + ", gsavetofriendlist="
				+ gsavetofriendlist + ", gshownumbernickname="
				+ gshownumbernickname + ", gchatimages=" + gchatimages
				+ ", gbackgroundimage=" + gbackgroundimage + ", gmaxnumbers="
				+ gmaxnumbers + ", gmynockname=" + gmynockname + "]";
	}
}
