/*
 * Holds one contact's details, whose equals treats two models as the same contact only when this
 * one's phone passes StringUtil.isNotNull and matches the other's phone exactly, ignoring every
 * other field.
 */
package com.brameria.smartaircondition.home.bean;

import android.net.Uri;

import cn.eldario.common.bean.BaseModel;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.Serializable;

public class ContactModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 8972863899070576631L;
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	public String id;// 用户唯一标识
	public Uri path;
	public String userImage;
	public int gender;
	public String phone;
	public String birthday;

	public int type;

	@Override
	public boolean equals(Object o) {
		ContactModel temp = (ContactModel) o;
		return StringUtil.isNotNull(phone) && phone.equals(temp.phone);
	}
}
