/*
 * Describes one device with string attributes, a last-instruction record, a position and a list of
 * panel entries, and parcels them in a fixed order that the Parcel constructor mirrors.
 * setDevStatus normalises the status as it is stored. getUniteList gives callers a non-empty panel
 * list by adding a placeholder built from the device's own type fields. equals identifies devices
 * by devID alone.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.eldario.common.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfoDevice implements Parcelable{
	public String bigType;
	public String devID;
	public String devName;
	public String devType;
	public String infraName;
	public String brand;
	public String DevStatus;
	public FamilyInfoDevice$LastInst lastInst;
	public FamilyPosition position;
	private List<FamilyPanelBean> uniteDevices;

	public FamilyInfoDevice() {
	}

	/**
	 * Reads devID before bigType, which matches writeToParcel rather than the field declarations.
	 * DevStatus is assigned directly here, so the mapping in setDevStatus is skipped.
	 */
	protected FamilyInfoDevice(Parcel in) {
		devID = in.readString();
		devName = in.readString();
		bigType = in.readString();
		devType = in.readString();
		infraName = in.readString();
		brand = in.readString();
		DevStatus = in.readString();
		lastInst = in.readParcelable(FamilyInfoDevice$LastInst.class.getClassLoader());
		position = in.readParcelable(FamilyPosition.class.getClassLoader());
		uniteDevices = in.createTypedArrayList(FamilyPanelBean.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof FamilyInfoDevice))
			return false;
		FamilyInfoDevice device = (FamilyInfoDevice) o;
		// A null devID makes every other instance unequal, even one whose devID is also null.
		return devID != null && devID.equals(device.devID);
	}

	public String getUniteDevices() {
		String devIDs = "";
		return devIDs;
	}

	public List<FamilyPanelBean> getUniteList() {
		if (uniteDevices == null)
			uniteDevices = new ArrayList<FamilyPanelBean>();
		// When the list is empty, adds one placeholder panel that copies devType, bigType and
		// infraName, with empty strings and a null infra type ID for the rest.
		if (uniteDevices.isEmpty()) {
			FamilyPanelBean panelBean = new FamilyPanelBean();
			panelBean.setDevType(devType);
			panelBean.setSubWeight("");
			panelBean.setPanelType("");
			panelBean.setLastInst("");
			panelBean.setInfraTypeID(null);
			panelBean.setBigType(bigType);
			panelBean.setInfraName(infraName);
			panelBean.setLogoSet("");
			uniteDevices.add(panelBean);
		}
		// Returns the stored list itself, so the placeholder stays in the device and is later
		// parcelled, and changes the caller makes to the list alter this device.
		return uniteDevices;
	}

	public void setDevStatus(String devStatus) {
		AppLog.info(FamilyInfoDevice.class.getSimpleName() + " - devStatus : "
				+ devStatus);
		// Stores "A003" in place of "A005". Any other value, null included, is stored unchanged
		// once it has been logged.
		DevStatus = "A005".equals(devStatus) ? "A003" : devStatus;
	}

	public void setUniteDevices(List<FamilyPanelBean> uniteDevices) {
		this.uniteDevices = uniteDevices;
	}

	@Override
	public String toString() {
		return "FamilyInfoDevice{" + "bigType='" + bigType + '\'' + ", devID='"
				+ devID + '\'' + ", devName='" + devName + '\'' + ", devType='"
				+ devType + '\'' + ", infraName='" + infraName + '\''
				+ ", brand='" + brand + '\'' + ", DevStatus='" + DevStatus
				+ '\'' + ", lastInst=" + lastInst + ", position=" + position
				+ ", uniteDevices=" + uniteDevices + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(devID);
		dest.writeString(devName);
		dest.writeString(bigType);
		dest.writeString(devType);
		dest.writeString(infraName);
		dest.writeString(brand);
		dest.writeString(DevStatus);
		dest.writeParcelable(lastInst, 0);
		dest.writeParcelable(position, 0);
		dest.writeTypedList(uniteDevices);
	}
	
	public static final Creator<FamilyInfoDevice> CREATOR = new FamilyInfoDeviceCreator();
}
