/*
 * Holds two Boolean flags, with isfirstDev starting true and isGroupTypeidAlter starting false.
 * Because they are wrappers, either can be set to null, and unboxing it then throws.
 */
package cn.eldario.common.bean;

public class FriendListadapterZaBean {

	private Boolean isfirstDev = true;
	private Boolean isGroupTypeidAlter = false;

	public Boolean getIsGroupTypeidAlter() {
		return isGroupTypeidAlter;
	}

	public Boolean getIsfirstDev() {
		return isfirstDev;
	}

	public void setIsGroupTypeidAlter(Boolean isGroupTypeidAlter) {
		this.isGroupTypeidAlter = isGroupTypeidAlter;
	}

	public void setIsfirstDev(Boolean isfirstDev) {
		this.isfirstDev = isfirstDev;
	}

}
