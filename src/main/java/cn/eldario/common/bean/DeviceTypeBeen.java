/*
 * A plain holder of one device type with getters and setters for all three fields, all kept as
 * strings, and a toString that prints them.
 */
package cn.eldario.common.bean;

/**
 * One entry of the devType array of the device type query: its name, big type and type id.
 */
public class DeviceTypeBeen {
	private String deviceTypeName;
	/**
	 * Text like the type id; no check ties it to a known set of values.
	 */
	private String bigType;
	private String devTypeID;

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getBigType() {
		return bigType;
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

	@Override
	public String toString() {
		// Prints all three fields, including any null, as "null".
		return "DeviceTypeBeen [deviceTypeName=" + deviceTypeName + ", bigType=" + bigType + ", devTypeID=" + devTypeID + "]";
	}
}
