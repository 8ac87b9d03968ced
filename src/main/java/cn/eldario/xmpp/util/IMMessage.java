/*
 * A chat message that Android components can pass to each other as a Parcelable. writeToParcel
 * writes its fields in a fixed order, and IMMessageCreator reads them back in that same order. Any
 * change to the field order here must be mirrored there, or every later value shifts.
 */
package cn.eldario.xmpp.util;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMessage implements Parcelable {
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int GROUP_MESSAGE = 2;
	
	private int status = 0;
	private String from;
	private String to;
	private String content;
	private String timestamp;
	private String groupName = "";
	private int ackState = 0;
	
	public int msgType = 0;
	private String extra;
	public static final String IMMESSAGE_KEY = "immessage.key";
	public static final String KEY_TIME = "immessage.time";

	public final void setAckState(int i) {
		ackState = i;
	}
	public final void setFrom(String s) {
		from = s;
	}
	public final void setStatus(int i) {
		status = i;
	}
	public final void setTo(String s) {
		to = s;
	}
	public final void setContent(String s) {
		content = s;
	}
	public final void setTimestamp(String s) {
		timestamp = s;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public final void setGroupName(String s) {
		groupName = s;
	}
	public final void setExtra(String s) {
		extra = s;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(status);
		parcel.writeString(from);
		parcel.writeString(to);
		parcel.writeString(content);
		parcel.writeInt(msgType);
		parcel.writeString(extra);
		parcel.writeString(timestamp);
		parcel.writeString(groupName);
		parcel.writeInt(ackState);
		
		return;
	}
	public static final android.os.Parcelable.Creator<IMMessage> CREATOR = new IMMessageCreator();

}
