/*
 * Rebuilds a MultMsg from a Parcel by reading values in exactly the order MultMsg.writeToParcel
 * wrote them, storing each through the matching setter.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MultMsgCreator implements Parcelable.Creator<MultMsg> {
	@Override
	public final MultMsg createFromParcel(Parcel source) {
		MultMsg mult = new MultMsg();
		mult.setName(source.readString());
		mult.setInMultSubJid(source.readString());
		mult.setContent(source.readString());
		// This is the only int in the sequence; reading it as a string would misalign every field
		// after it.
		mult.setMsgType(source.readInt());
		mult.setProtrait(source.readString());
		mult.setTime(source.readString());
		mult.setPersonName(source.readString());
		mult.setRead(source.readString());
		mult.setIsSystemMssage(source.readString());
		mult.setRegistRoomJid(source.readString());
		mult.setRegistPersonJid(source.readString());
		mult.setFollowOwner(source.readString());
		return mult;
	}

	@Override
	public final MultMsg[] newArray(int size) {
		// Returns an array of nulls of the requested size, as Parcelable.Creator requires for
		// typed arrays.
		return new MultMsg[size];
	}
}
