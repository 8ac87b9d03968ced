/*
 * Holds one infrared type entry: its display name and the sort character that InfraAdapter uses to
 * group rows under headers. Being Serializable, it can be put into a Bundle.
 */
package com.brameria.smartaircondition.mainc_communicationlist.been;

import java.io.Serializable;

public class AddDeviceinfraTypeBeen implements Serializable{
	
	public AddDeviceinfraTypeBeen() {
		
	}

	private static final long serialVersionUID = 4659128874210982739L;
	private String sortChar;
	private String infratype_name;

	
	public String getSortChar() {
		return sortChar;
	}

	public void setSortChar(String sortChar) {
		this.sortChar = sortChar;
	}

	public String getInfratype_name() {
		return infratype_name;
	}

	public void setInfratype_name(String infratype_name) {
		this.infratype_name = infratype_name;
	}
	
	

	@Override
	public String toString() {
		// Only the name is printed; sortChar is left out.
		return "AddDeviceinfraTypeBeen [infratype_name=" + infratype_name + "]";
	}

	

}
