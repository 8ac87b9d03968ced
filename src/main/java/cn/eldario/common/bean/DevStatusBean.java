/*
 * Both fields are written only through setters and read back only through toString, which prints
 * both values.
 */
package cn.eldario.common.bean;

/**
 * Status code of one device (devID, DevStatus) from the all-devices status reply.
 */
public class DevStatusBean {
	private String devID;
	private String devStatus;

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setDevStatus(String devStatus) {
		this.devStatus = devStatus;
	}

	@Override
	public String toString() {
		return "DevStatusBean [devID=" + devID + ", devStatus=" + devStatus + "]";
	}
}
