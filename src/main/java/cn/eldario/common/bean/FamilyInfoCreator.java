/*
 * Lets Android rebuild FamilyInfo from a Parcel by calling its protected constructor, and newArray
 * returns an array whose entries are all null.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FamilyInfoCreator implements Parcelable.Creator<FamilyInfo> {
	@Override
	public final FamilyInfo createFromParcel(Parcel in) {
		return new FamilyInfo(in);
	}

	@Override
	public final FamilyInfo[] newArray(int size) {
		return new FamilyInfo[size];
	}
}
