/*
 * A mutable message record with no behaviour: every field starts unset (null strings, 0, false)
 * and is filled through setters, so code that reads one must not assume it was set. Even numeric
 * values such as the type and the voice length are kept as strings. The same class serves text,
 * voice, picture and device messages, and the device fields stay null for the others.
 */
package cn.eldario.common.bean;

/**
 * One chat message as the chat screens show it and the chat databases store it: msgType "0" is
 * text, "1" voice and "2" picture; comMsg is true for a received message; msgId is the row id in
 * chat_record (or group_chat_record).
 */
public class ChatMsgEntity {
	private String text;
	private String date;
	/**
	 * Kept as text rather than a number, so it holds one of the strings "0", "1" or "2" named in
	 * the class comment, not an int.
	 */
	private String msgType;
	private String nativePath;
	/** 语音时长 */
	private String timeMillis;
	private String fid;
	private String mineOpenFireId;
	private String head_url;
	/**
	 * 0 until setMsgId is called.
	 */
	private int msgId;
	/**
	 * False by default, so a newly built entity counts as a sent message until setComMsg(true) is
	 * called.
	 */
	private boolean comMsg;
	/**
	 * This flag and the two below start false and change only through their setters.
	 */
	private boolean sendCompleted;
	private boolean showProgressbar;
	private boolean playVoiceAnim;
	// 设备消息执行后的状态
	private String devStatus;
	private String devType;
	private String bigType;
	private String devTypeID;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getNativePath() {
		return nativePath;
	}

	public void setNativePath(String nativePath) {
		this.nativePath = nativePath;
	}

	public String getTimeMillis() {
		return timeMillis;
	}

	public void setTimeMillis(String timeMillis) {
		this.timeMillis = timeMillis;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getMineOpenFireId() {
		return mineOpenFireId;
	}

	public void setMineOpenFireId(String mineOpenFireId) {
		this.mineOpenFireId = mineOpenFireId;
	}

	/**
	 * Only a setter is declared, so the value cannot be read back through this class.
	 */
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public boolean isComMsg() {
		return comMsg;
	}

	public void setComMsg(boolean comMsg) {
		this.comMsg = comMsg;
	}

	public boolean isSendCompleted() {
		return sendCompleted;
	}

	public void setSendCompleted(boolean sendCompleted) {
		this.sendCompleted = sendCompleted;
	}

	public boolean isShowProgressbar() {
		return showProgressbar;
	}

	public void setShowProgressbar(boolean showProgressbar) {
		this.showProgressbar = showProgressbar;
	}

	public boolean isPlayVoiceAnim() {
		return playVoiceAnim;
	}

	public void setPlayVoiceAnim(boolean playVoiceAnim) {
		this.playVoiceAnim = playVoiceAnim;
	}

	public String getDevStatus() {
		return devStatus;
	}

	public void setDevStatus(String devStatus) {
		this.devStatus = devStatus;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public void setBigType(String bigType) {
		this.bigType = bigType;
	}

	public String getDevTypeID() {
		return devTypeID;
	}

	public void setDevTypeID(String devTypeID) {
		this.devTypeID = devTypeID;
	}
}
