/*
 * Serializable contact record whose equality depends only on phone.
 */
package cn.eldario.common.bean;

import android.net.Uri;

import cn.eldario.common.util.TextUtil;

import java.io.Serializable;

public class FriendModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 8972863899070576631L;

	public static final int ITEM = 0;
	public static final int SECTION = 1;

	public Uri path;
	public String phone;
	public String sectionStr;
	public int type;
	public String id;
	public String userImage;
	public String birthday;
	public int gender;
	public String carType;

	@Override
	public boolean equals(Object o) {
		FriendModel f = (FriendModel) o;
		// Two models are equal only when this phone passes TextUtil.isNotBlank and matches the
		// other's phone. id and every other field are ignored.
		return TextUtil.isNotBlank(phone) && phone.equals(f.phone);
	}
}
