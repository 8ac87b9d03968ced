/*
 * Serializable model for a friend list entry. The type field marks the entry as an ordinary ITEM
 * or a SECTION header, and a header carries its text in sectionStr.
 */
package com.brameria.smartaircondition.friend.bean;

import android.net.Uri;

import cn.eldario.common.bean.BaseModel;
import com.brameria.smartaircondition.util.StringUtil;

import java.io.Serializable;

public class FriendModel extends BaseModel implements Serializable{

    private static final long serialVersionUID = 8972863899070576631L;

    /**
     * These are the two values used for type.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    /**
     * Section or Item.
     */
    public int type;
    public String id;
    /**
     * 用户手机号码
     */
    public String phone;

    public String birthday;

    public String userImage;
    public int gender;
    public Uri path;

    public String carType;

    public String sectionStr;

    @Override
    public boolean equals(Object o) {
        // Equality depends on phone alone: two models are equal when StringUtil.isNotNull accepts
        // this phone and it equals the other model's phone.
        FriendModel temp=(FriendModel) o;
        return StringUtil.isNotNull(phone)&&phone.equals(temp.phone);
    }
}
