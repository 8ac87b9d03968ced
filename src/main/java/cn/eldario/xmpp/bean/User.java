/*
 * Android Parcelable user profile: fields are package-private so UserCreator can fill them
 * directly, writeToParcel defines the parcel layout that UserCreator reads back in the same order,
 * and clone builds an independent copy field by field.
 */
package cn.eldario.xmpp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 描述用户资料 */
public class User implements Parcelable {

    public static final String userKey = "lovesong_user";

    /*** 用户名 (JID)*/
    String username;
    /*** 昵称*/
    String nickname;
    /*** 状态*/
    int status;
    /*** 用户类型*/
    int type;
    /*** 个性签名*/
    String signature;
    /*** 头像*/
    String avatar;
    /*** 手机号码*/
    String phone;
    /*** 邮箱*/
    String email;
    /*** 生日*/
    String birthday;
    /*** 家乡*/
    String hometown;
    /*** 在线状态（false为离线；true为在线）*/
    boolean online;
    /*** 学校*/
    String school;
    /*** 专业*/
    String major;
    /*** 现居城市*/
    String city;
    /*** 现居省份*/
    String province;
    /*** 公司*/
    String company;
    /*** 部门*/
    String department;
    /*** 职位*/
    String position;
    /*** 兴趣*/
    String hobby;
    /*** 地址*/
    String address;
    /*** 签名备注*/
    String remark;
    /*** QQ*/
    String qq;
    /*** 微信号*/
    String weixin;
    /*** 博客*/
    String blog;
    /*** 主页*/
    String website;
    /*** 扩展字段*/
    String extra;

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public Object clone() {
        // Built with new rather than super.clone because User does not implement Cloneable, so
        // Object.clone would throw CloneNotSupportedException; the copy is shallow, and every
        // field is a String or a primitive.
        User muc = new User();
        muc.online = this.online;
        muc.avatar = this.avatar;
        muc.signature = this.signature;
        muc.status = this.status;
        muc.username = this.username;
        muc.nickname = this.nickname;
        muc.type = this.type;
        muc.phone = this.phone;
        muc.email = this.email;
        muc.birthday = this.birthday;
        muc.hometown = this.hometown;
        muc.school = this.school;
        muc.major = this.major;
        muc.city = this.city;
        muc.province = this.province;
        muc.company = this.company;
        muc.department = this.department;
        muc.position = this.position;
        muc.address = this.address;
        muc.remark = this.remark;
        muc.qq = this.qq;
        muc.weixin = this.weixin;
        muc.blog = this.blog;
        muc.website = this.website;
        muc.hobby = this.hobby;
        muc.extra = this.extra;
        return muc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a User from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format; UserCreator.createFromParcel must read the same
        // types in the same order, or every later field is shifted.
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(signature);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(birthday);
        dest.writeString(hometown);
        // Stored as the int 1 or 0, and the reader treats only 1 as online.
        dest.writeInt(online ? 1 : 0);
        dest.writeString(school);
        dest.writeString(major);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(company);
        dest.writeString(department);
        dest.writeString(position);
        dest.writeString(address);
        dest.writeString(remark);
        dest.writeString(qq);
        dest.writeString(weixin);
        dest.writeString(blog);
        dest.writeString(website);
        // hobby is written after website, unlike its declaration order, and the reader mirrors
        // this.
        dest.writeString(hobby);
        dest.writeString(extra);
    }

}
