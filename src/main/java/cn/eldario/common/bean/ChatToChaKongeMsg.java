/*
 * A holder of one server command: its fields are written through setters, only msg can be read
 * back, and toString prints all three.
 */
package cn.eldario.common.bean;

/**
 * One command of the CMDList the server hands back: its action id, delay and message text.
 */
public class ChatToChaKongeMsg {
	private String actionID;
	/**
	 * Kept as the text the server sent, not parsed into a number.
	 */
	private String delay;
	private String msg;

	public void setActionID(String actionID) {
		this.actionID = actionID;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "ChatToChaKongeMsg [actionID=" + actionID + ", delay=" + delay + ", msg=" + msg + "]";
	}
}
