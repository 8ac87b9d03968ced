/*
 * Holds six string fields for a position, with lat and lng kept as text, and moves them through a
 * Parcel. The constructor reads them in the same order that writeToParcel writes them.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyPosition implements Parcelable{
	public String city;
	public String upTime;
	public String fence;
	public String area;
	public String lat;
	public String lng;

	public FamilyPosition() {
	}

	/**
	 * Any field that is added must be read here at the same position where it is written below.
	 */
	protected FamilyPosition(Parcel in) {
		city = in.readString();
		upTime = in.readString();
		fence = in.readString();
		area = in.readString();
		lat = in.readString();
		lng = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(city);
		dest.writeString(upTime);
		dest.writeString(fence);
		dest.writeString(area);
		dest.writeString(lat);
		dest.writeString(lng);
	}

	public static final Creator<FamilyPosition> CREATOR = new FamilyPositionCreator();
}
