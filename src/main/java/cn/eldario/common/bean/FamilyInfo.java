/*
 * Carries one record made of an ID, a version, a list of devices and a position through Android
 * Parcels. writeToParcel and the Parcel constructor must handle the four fields in the same order,
 * and FamilyInfoCreator rebuilds instances through that constructor.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FamilyInfo implements Parcelable{
	public static final Parcelable.Creator<FamilyInfo> CREATOR = new FamilyInfoCreator();
	public String familyID;
	public String version;
	public ArrayList<FamilyInfoDevice> device;
	public FamilyPosition position;

	public FamilyInfo() {
	}

	protected FamilyInfo(Parcel in) {
		familyID = in.readString();
		version = in.readString();
		// Reads the list that writeTypedList writes, so it must stay third in both methods.
		device = in.createTypedArrayList(FamilyInfoDevice.CREATOR);
		position = in.readParcelable(FamilyPosition.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "FamilyInfo{" + "device=" + device + ", familyID='" + familyID
				+ '\'' + ", version='" + version + '\'' + ", position="
				+ position + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(familyID);
		dest.writeString(version);
		dest.writeTypedList(device);
		dest.writeParcelable(position, 0);
	}
}
