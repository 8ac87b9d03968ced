/*
 * Holds one device's power usage record, with public fields that the adapters read directly and
 * getters and setters for every field but devName. The usage figures lastDay, lastWeek and
 * lastMonth are strings, which the plain adapter checks for null or the text "null". ID is the
 * only numeric field and defaults to 0.
 */
package com.brameria.smartaircondition.home.bean;

public class UserPowerInfoBean {

	public String RTN;
	public String devID;
	public int ID;
	public String upTime;
	public String lastDay;
	public String content;
	public String devName;
	public String lastMonth;
	public String lastWeek;

	public String getRTN() {
		return RTN;
	}

	public void setRTN(String RTN) {
		this.RTN = RTN;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getLastDay() {
		return lastDay;
	}

	public void setLastDay(String lastDay) {
		this.lastDay = lastDay;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getLastMonth() {
		return lastMonth;
	}

	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}

	public String getLastWeek() {
		return lastWeek;
	}

	public void setLastWeek(String lastWeek) {
		this.lastWeek = lastWeek;
	}

	/**
	 * Prints every field except devName.
	 */
	@Override
	public String toString() {
		return "UserPowerInfoBean [content=" + content + ", ID=" + ID + ", RTN=" + RTN + ", devID=" + devID
				+ ", lastDay=" + lastDay + ", upTime=" + upTime + ", lastMonth=" + lastMonth + ", lastWeek=" + lastWeek
				+ "]";
	}

}
