/*
 * Rebuilds FamilyPosition from a Parcel through its protected constructor. newArray returns an
 * array of the requested size holding nulls.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FamilyPositionCreator implements Parcelable.Creator<FamilyPosition> {
	@Override
	public final FamilyPosition createFromParcel(Parcel in) {
		return new FamilyPosition(in);
	}

	@Override
	public final FamilyPosition[] newArray(int size) {
		return new FamilyPosition[size];
	}
}
