/*
 * Holds the family ID and name returned when a family record is added or updated, next to
 * BaseResponse's shared fields; toString prints only these two.
 */
package com.brameria.smartaircondition.bluetooth.been;

import cn.eldario.common.response.BaseResponse;

public class AddFamilyInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -4679777214221515755L;
	/** 家庭ID */
	public String familyID;
	/** 家庭名称 */
	public String familyName;

	@Override
	public String toString() {
		return "AddFamilyInfoResponse [familyID=" + familyID + ", familyName="
				+ familyName + "]";
	}

}
