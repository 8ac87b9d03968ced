/*
 * Rebuilds FamilyInfoDevice from a Parcel through its protected constructor, which it can reach
 * because both share a package. newArray returns arrays filled with null.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FamilyInfoDeviceCreator implements
		Parcelable.Creator<FamilyInfoDevice> {
	@Override
	public final FamilyInfoDevice createFromParcel(Parcel source) {
		return new FamilyInfoDevice(source);
	}

	@Override
	public final FamilyInfoDevice[] newArray(int size) {
		return new FamilyInfoDevice[size];
	}
}
