/*
 * Weather snapshot for one place, held as thirteen public strings and passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the protected
 * Parcel constructor, reached through WeatherBeanCreator, reads them back in that same order.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherBean implements Parcelable {
	public String city;
	//地址
	public String area;
	public String temNow;
	public String tem2;
	public String tem1;
	//天气状态
	public String windState;  //天气
	public String humidity;
	public String windDir;   //风向
	public String time;
	public String stateDetailed;
	public String url1;
	public String url2;
	public String pm25;
	
	/**
	 * Lets code build an empty bean and then fill its public fields directly.
	 */
	public WeatherBean(){}

	
	/**
	 * The reads must match writeToParcel one for one; tem2 comes before tem1 in both sequences,
	 * and swapping only one side would exchange the two values.
	 */
	protected WeatherBean(Parcel in) {//反序列化
		city = in.readString();
		area = in.readString();
		temNow = in.readString();
		tem2 = in.readString();
		tem1 = in.readString();
		windState = in.readString();
		humidity = in.readString();
		windDir = in.readString();
		time = in.readString();
		stateDetailed = in.readString();
		url1 = in.readString();
		url2 = in.readString();
		pm25 = in.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {//序列化
		dest.writeString(this.city);
		dest.writeString(this.area);
		dest.writeString(this.temNow);
		dest.writeString(this.tem2);
		dest.writeString(this.tem1);
		dest.writeString(this.windState);
		dest.writeString(this.humidity);
		dest.writeString(this.windDir);
		dest.writeString(this.time);
		dest.writeString(this.stateDetailed);
		dest.writeString(this.url1);
		dest.writeString(this.url2);
		dest.writeString(this.pm25);
	}


	/**
	 * Android finds this static field by the name CREATOR; it forwards to the protected
	 * constructor through WeatherBeanCreator.
	 */
	public static final Creator<WeatherBean> CREATOR=new WeatherBeanCreator();
}
