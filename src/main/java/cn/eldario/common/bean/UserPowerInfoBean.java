/*
 * Power usage record for one device: a database row ID, the device ID and name, an update time,
 * and the last day, week and month values as strings. Every field is public; most also have
 * getters and setters, and devName has neither.
 */
package cn.eldario.common.bean;

public class UserPowerInfoBean {
	//记录数据库自增的ID
	public int ID;
	public String RTN;
	public String content;
	public String devID;
	public String lastDay;
	public String upTime;
	public String lastMonth;
	public String lastWeek;

	public String getContent() {
		return content;
	}

	public String getDevID() {
		return devID;
	}

	public int getID() {
		return ID;
	}

	public String getLastDay() {
		return lastDay;
	}

	public String getLastMonth() {
		return lastMonth;
	}

	public String getLastWeek() {
		return lastWeek;
	}

	public String getRTN() {
		return RTN;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setLastDay(String lastDay) {
		this.lastDay = lastDay;
	}

	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}

	public void setLastWeek(String lastWeek) {
		this.lastWeek = lastWeek;
	}

	public void setRTN(String rTN) {
		RTN = rTN;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	@Override
	public String toString() {
		// Lists every field except devName, so devName never appears in the output.
		return "UserPowerInfoBean [content=" + this.content + ", ID=" + this.ID
				+ ", RTN=" + this.RTN + ", devID=" + this.devID + ", lastDay="
				+ this.lastDay + ", upTime=" + this.upTime + ", lastMonth="
				+ this.lastMonth + ", lastWeek=" + this.lastWeek + "]";
	}
	
	//记录设备名称
	public String devName;
}
