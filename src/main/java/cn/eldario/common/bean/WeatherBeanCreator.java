/*
 * Connects WeatherBean's protected Parcel constructor to Parcelable.Creator so Android can rebuild
 * single instances and typed arrays.
 */
package cn.eldario.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherBeanCreator implements Parcelable.Creator<WeatherBean> {
	@Override
	public final WeatherBean createFromParcel(Parcel source) {
		return new WeatherBean(source);
	}

	@Override
	public final WeatherBean[] newArray(int size) {
		return new WeatherBean[size];
	}
}
