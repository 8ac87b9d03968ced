/*
 * Rebuilds an IMMessage by reading each field in exactly the order writeToParcel wrote it; a
 * mismatch would shift every later value.
 */
package cn.eldario.xmpp.util;

import android.os.Parcel;
import android.os.Parcelable;

final class IMMessageCreator implements Parcelable.Creator<IMMessage> {

	IMMessageCreator() {
	}

	@Override
	public final IMMessage createFromParcel(Parcel parcel) {
		IMMessage msg = new IMMessage();
		msg.setStatus(parcel.readInt());
		msg.setFrom(parcel.readString());
		msg.setTo(parcel.readString());
		msg.setContent(parcel.readString());
		// msgType has no setter, so it is assigned directly.
		msg.msgType = parcel.readInt();
		msg.setExtra(parcel.readString());
		msg.setTimestamp(parcel.readString());
		msg.setGroupName(parcel.readString());
		msg.setAckState(parcel.readInt());
		
		return msg;
	}

	@Override
	public final IMMessage[] newArray(int i) {
		return new IMMessage[i];
	}

}
