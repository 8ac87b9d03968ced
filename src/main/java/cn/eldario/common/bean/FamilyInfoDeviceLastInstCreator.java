/*
 * Supplies the Parcel factory for FamilyInfoDevice$LastInst by delegating to its protected Parcel
 * constructor. newArray allocates an array whose entries are all null.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FamilyInfoDeviceLastInstCreator implements Parcelable.Creator<FamilyInfoDevice$LastInst> {
	@Override
	public final FamilyInfoDevice$LastInst createFromParcel(Parcel in) {
		return new FamilyInfoDevice$LastInst(in);
	}

	@Override
	public final FamilyInfoDevice$LastInst[] newArray(int size) {
		return new FamilyInfoDevice$LastInst[size];
	}
}
