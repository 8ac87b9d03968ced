/*
 * Holds one device type as read by SearchDeviceTypeParser: its name from the typeName field and
 * its category from the bigType field. It is a plain holder with no checks, so each field may be
 * null.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

public class DeviceTypeBeen {
	
	private String devicetypename;
	private String devicetype_bigtype;
	
	public String getDevicetypename() {
		return devicetypename;
	}

	public void setDevicetypename(String devicetypename) {
		this.devicetypename = devicetypename;
	}

	public String getDevicetype_bigtype() {
		return devicetype_bigtype;
	}

	public void setDevicetype_bigtype(String devicetype_bigtype) {
		this.devicetype_bigtype = devicetype_bigtype;
	}

	@Override
	public String toString() {
		return "DeviceTypeBeen [devicetypename=" + devicetypename
				+ ", devicetype_bigtype=" + devicetype_bigtype + "]";
	}

}
