/*
 * Holds four string fields of a device's last instruction and moves them through a Parcel. The
 * constructor must read inst, exeTime, sender and actionID in the exact order that writeToParcel
 * writes them.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyInfoDevice$LastInst implements Parcelable{
	public String inst;
	public String exeTime;
	public String sender;
	public String actionID;

	public FamilyInfoDevice$LastInst() {
	}

	protected FamilyInfoDevice$LastInst(Parcel in) {
		inst = in.readString();
		exeTime = in.readString();
		sender = in.readString();
		actionID = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// Prints actionID first, unlike the parcel order, so this order has no bearing on reading
		// or writing.
		return "LastInst{" + "actionID='" + actionID + '\'' + ", inst='" + inst
				+ '\'' + ", exeTime='" + exeTime + '\'' + ", sender='" + sender
				+ '\'' + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(inst);
		dest.writeString(exeTime);
		dest.writeString(sender);
		dest.writeString(actionID);
	}

	public static final Creator<FamilyInfoDevice$LastInst> CREATOR = new FamilyInfoDeviceLastInstCreator();
}
