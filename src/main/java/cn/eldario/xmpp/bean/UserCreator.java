/*
 * Rebuilds a User from a Parcel by reading fields in exactly the order and types that
 * User.writeToParcel writes them. It implements the raw Creator type, so it returns Object, and
 * callers get a User through User.CREATOR.
 */
package cn.eldario.xmpp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 从Parcel中创建User */
final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        User user = new User();
        user.username = source.readString();
        user.nickname = source.readString();
        user.status = source.readInt();
        user.type = source.readInt();
        user.signature = source.readString();
        user.avatar = source.readString();
        user.phone = source.readString();
        user.email = source.readString();
        user.birthday = source.readString();
        user.hometown = source.readString();
        // Any value other than 1 reads as offline.
        user.online = source.readInt() == 1;
        user.school = source.readString();
        user.major = source.readString();
        user.city = source.readString();
        user.province = source.readString();
        user.company = source.readString();
        user.department = source.readString();
        user.position = source.readString();
        user.address = source.readString();
        user.remark = source.readString();
        user.qq = source.readString();
        user.weixin = source.readString();
        user.blog = source.readString();
        user.website = source.readString();
        // Read after website to match the writer's order, not the field declaration order.
        user.hobby = source.readString();
        user.extra = source.readString();
        return user;
    }

    @Override
    public final Object[] newArray(int size) {
        // A User[] lets Parcel create typed arrays, and its elements start as null.
        return new User[size];
    }
}
