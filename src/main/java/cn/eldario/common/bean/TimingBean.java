/*
 * Describes one timed device task (mode, temperature, wind, two time strings, device type) as
 * Serializable strings, with a boxed selection flag and a public int sortNum for ordering.
 * compareTo sorts by sortNum in descending order. equals treats two beans as equal when their t_id
 * strings match, so list operations such as contains or remove match on t_id alone.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

public class TimingBean implements Serializable, Comparable<TimingBean> {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 3801413525429958976L;

	private String bigtype;
	private String mode;
	private String temperature;
	private String num;
	private String t_id;
	/**
	 * 状态码
	 */
	private String code;

	private String time1;
	private String time2;
	// 风向
	private String wind_direction;
	// 风速
	private String wind_speed;
	/**
	 * isCheck is a boxed Boolean that starts as false, so it is non-null until a caller passes
	 * null to setIsCheck.
	 */
	private Boolean isCheck = false;
	// 设备类型
	private String devtype;

	/**
	 * sortNum is public and is the only input to compareTo.
	 */
	public int sortNum;

	@Override
	public int compareTo(TimingBean another) {

		// Subtracting this value from the other gives descending order. For example, with
		// this.sortNum 5 and another.sortNum 2, the result is 2 - 5 = -3, so this bean sorts
		// first.
		return another.sortNum - this.sortNum;
	}

	@Override
	public boolean equals(Object o) {
		// Expects o to be a TimingBean and this bean's t_id to be set; equality depends only on
		// t_id and ignores every other field.
		TimingBean data = (TimingBean) o;
		return this.t_id.equals(data.getT_id());
	}

	public String getBigtype() {
		return bigtype;
	}

	public String getCode() {
		return code;
	}

	public String getDevtype() {
		return devtype;
	}

	public Boolean getIsCheck() {
		return isCheck;
	}

	public String getMode() {
		return mode;
	}

	public String getNum() {
		return num;
	}

	public String getT_id() {
		return t_id;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getTime1() {
		return time1;
	}

	public String getTime2() {
		return time2;
	}

	public String getWind_direction() {
		return wind_direction;
	}

	public String getWind_speed() {
		return wind_speed;
	}

	public void setBigtype(String bigtype) {
		this.bigtype = bigtype;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	public void setWind_direction(String wind_direction) {
		this.wind_direction = wind_direction;
	}

	public void setWind_speed(String wind_speed) {
		this.wind_speed = wind_speed;
	}

}
