/*
 * A holder of one infrared type: its name and sort character can be read back, while its id and
 * device type id can only be written.
 */
package cn.eldario.common.bean;

/**
 * One infrared type of the infraType2 array, grouped by the device type id it belongs to.
 */
public class DeviceInfraTypeBeen {
	private String infraTypeName;
	private String infraTypeId;
	private String devTypeID;
	/**
	 * Read by getSortChar, but no setter is declared for it in this class.
	 */
	private String sortChar;

	public String getInfraTypeName() {
		return infraTypeName;
	}

	public void setInfraTypeName(String infraTypeName) {
		this.infraTypeName = infraTypeName;
	}

	public void setInfraTypeId(String infraTypeId) {
		this.infraTypeId = infraTypeId;
	}

	public void setDevTypeID(String devTypeID) {
		this.devTypeID = devTypeID;
	}

	public String getSortChar() {
		return sortChar;
	}
}
