/*
 * Serializable holder for a device ID, a display text and a switch status. All three are strings
 * that start null and are read and written only through getters and setters.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class MessageSwitchBean implements Serializable {

	private static final long serialVersionUID = 5689711818608213801L;

	private String devId;
	private String showContent;
	private String switchStatus;

	public String getDevId() {
		return devId;
	}

	public String getShowContent() {
		return showContent;
	}

	public String getSwitchStatus() {
		return switchStatus;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}

}
