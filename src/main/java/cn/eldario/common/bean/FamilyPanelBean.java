/*
 * A panel of a family device that can travel between Android components as a Parcelable, with
 * every field a String. The constructor that takes a Parcel and writeToParcel must handle the
 * fields in one fixed order, and CREATOR is how the platform rebuilds an instance from a Parcel.
 * getLogoMap turns the stored logo text into a map on each call instead of caching it, so callers
 * get a new map every time.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * One panel (导向) of a family device, as the server lists it in devCurrInfo.uniteDevices and as
 * the unite_device table stores it. logoSet is the JSON object text that maps a status key
 * ("off", "onl", "act") to a logo path.
 */
public class FamilyPanelBean implements Parcelable {
	/**
	 * Raw JSON text, not a map; it is parsed only when getLogoMap is called, so invalid text is
	 * accepted here and shows up there as null.
	 */
	private String logoSet;
	private String devType;
	private String panelType;
	private String subWeight;
	private String lastInst;
	private String infraTypeID;
	private String infraName;
	private String bigType;
	private String devTypeID;

	/**
	 * Needed besides the Parcel constructor, so that code can build an empty bean and fill it
	 * through the setters.
	 */
	public FamilyPanelBean() {
	}

	/**
	 * Reads in the same order that writeToParcel writes.
	 */
	protected FamilyPanelBean(Parcel in) {
		logoSet = in.readString();
		devType = in.readString();
		panelType = in.readString();
		subWeight = in.readString();
		lastInst = in.readString();
		infraTypeID = in.readString();
		infraName = in.readString();
		bigType = in.readString();
		devTypeID = in.readString();
	}

	public String getLogoSet() {
		return logoSet;
	}

	public void setLogoSet(String logoSet) {
		this.logoSet = logoSet;
	}

	/**
	 * The logoSet text read as a map; null when logoSet is blank or not a JSON object.
	 */
	public HashMap<String, String> getLogoMap() {
		// Blank text is returned as null before parsing, so the result is never an empty map for a
		// missing logoSet.
		if (TextUtil.isBlank(logoSet)) {
			return null;
		}
		try {
			// For logoSet {"off":"a.png","onl":"b.png"} the result maps "off" to "a.png" and "onl"
			// to "b.png"; the anonymous TypeReference keeps the HashMap<String, String> type for
			// fastjson.
			return JSON.parseObject(logoSet, new TypeReference<HashMap<String, String>>() {
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getPanelType() {
		return panelType;
	}

	public void setPanelType(String panelType) {
		this.panelType = panelType;
	}

	public String getSubWeight() {
		return subWeight;
	}

	public void setSubWeight(String subWeight) {
		this.subWeight = subWeight;
	}

	public String getLastInst() {
		return lastInst;
	}

	public void setLastInst(String lastInst) {
		this.lastInst = lastInst;
	}

	public String getInfraTypeID() {
		return infraTypeID;
	}

	public void setInfraTypeID(String infraTypeID) {
		this.infraTypeID = infraTypeID;
	}

	public String getInfraName() {
		return infraName;
	}

	public void setInfraName(String infraName) {
		this.infraName = infraName;
	}

	public String getBigType() {
		return bigType;
	}

	public void setBigType(String bigType) {
		this.bigType = bigType;
	}

	public String getDevTypeID() {
		return devTypeID;
	}

	public void setDevTypeID(String devTypeID) {
		this.devTypeID = devTypeID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the same order the Parcel constructor reads them; writeString accepts null,
		// so unset fields pass through as null.
		dest.writeString(logoSet);
		dest.writeString(devType);
		dest.writeString(panelType);
		dest.writeString(subWeight);
		dest.writeString(lastInst);
		dest.writeString(infraTypeID);
		dest.writeString(infraName);
		dest.writeString(bigType);
		dest.writeString(devTypeID);
	}

	/**
	 * Used by the platform to rebuild an instance from a Parcel and to create arrays of this type.
	 */
	public static final Creator<FamilyPanelBean> CREATOR = new Creator<FamilyPanelBean>() {
		@Override
		public FamilyPanelBean createFromParcel(Parcel source) {
			return new FamilyPanelBean(source);
		}

		@Override
		public FamilyPanelBean[] newArray(int size) {
			return new FamilyPanelBean[size];
		}
	};
}
