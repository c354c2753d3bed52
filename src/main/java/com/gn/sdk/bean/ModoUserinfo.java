/*
 * Represents one user account (profile, login credentials and server reply data) that can pass
 * between Android components as a Parcelable. Most fields are public and read directly, while
 * apiVersion, content, appIdList, userValue and platform are private with accessors. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, and CREATOR builds
 * instances through that constructor. appIdList and userBind are Objects that are not written to
 * the parcel, so a copy rebuilt from a Parcel has them null.
 */
package com.gn.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModoUserinfo implements Parcelable {
    private String apiVersion;// 接口版本
    private String content;//消息内容

    private Object appIdList;//登录的appId列表

    private String userValue;// 用户等级

    public String registerTime;// 注册时间
    public String deviceId;// 设备Id
    public String updateTime;// 更新时间
    public String headImage;// 头像图片url
    public String country;// 国家,区域
    public String birthday;// 生日
    /**
     * Primitive int, so a missing gender reads as 0 rather than null; it is parcelled with
     * writeInt.
     */
    public int gender;// 用户性别
    public String unionId;// 统一id

    public String nickname;
    public String username;
    public String openId;
    public String phone;
    public String headImgUrl;
    public String password;
    /**
     * Boxed Integer so it can be null; the parcel code writes a presence byte before it so that a
     * null survives the round trip.
     */
    public Integer isNameAuth;
    public String token;
    public String loginType;
    public String signature;
    public String timestamp;
    public String userId;

    public Object userBind;//绑定三方的
    private String platform;

    /**
     * Leaves every field at its default, so instances built this way are filled field by field or
     * through setters.
     */
    public ModoUserinfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, field for field. Adding a field means inserting
     * its read and its write at the same position; otherwise every later value shifts into the
     * wrong field.
     */
    public ModoUserinfo(Parcel in) {
        nickname = in.readString();
        username = in.readString();
        openId = in.readString();
        phone = in.readString();
        headImgUrl = in.readString();
        password = in.readString();
        // A presence byte of 0 means isNameAuth was null and no int follows. Any other byte means
        // an int follows; for example, bytes 1 then 2 restore isNameAuth as 2.
        if (in.readByte() == 0) {
            isNameAuth = null;
        } else {
            isNameAuth = in.readInt();
        }
        token = in.readString();
        loginType = in.readString();
        signature = in.readString();
        timestamp = in.readString();
        userId = in.readString();
        unionId = in.readString();
        country = in.readString();
        birthday = in.readString();
        gender = in.readInt();
        registerTime = in.readString();
        deviceId = in.readString();
        headImage = in.readString();
        updateTime = in.readString();
        platform = in.readString();
        userValue = in.readString();
        content = in.readString();
        apiVersion = in.readString();

    }

    /**
     * Parcelable looks up this static CREATOR to rebuild instances; newArray only allocates,
     * leaving each slot null.
     */
    public static final Creator<ModoUserinfo> CREATOR = new Creator<ModoUserinfo>() {
        @Override
        public ModoUserinfo createFromParcel(Parcel in) {
            return new ModoUserinfo(in);
        }

        @Override
        public ModoUserinfo[] newArray(int size) {
            return new ModoUserinfo[size];
        }
    };

    public Object getAppIdList() {
        return appIdList;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public Object getUserBind() {
        return userBind;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Accessor names differ from the field casing (getNickName for nickname, getUserName for
     * username), so code that finds properties by accessor sees those names.
     */
    public String getNickName() {
        return nickname;
    }

    public String getUserName() {
        return username;
    }

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPassword() {
        return password;
    }

    public Integer getIsNameAuth() {
        return isNameAuth;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getContent() {
        return content;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Prints only the login and reply fields and leaves out unionId, country, birthday, gender and
     * the other profile fields; null values appear as 'null'.
     */
    @Override
    public String toString() {
        return "ModoUserinfo{" +
                "nickName='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", openId='" + openId + '\'' +
                ", phone='" + phone + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", password='" + password + '\'' +
                ", isNameAuth=" + isNameAuth +
                ", token='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", signature='" + signature + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor; appIdList and userBind are
     * skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(openId);
        dest.writeString(phone);
        dest.writeString(headImgUrl);
        dest.writeString(password);
        // A null isNameAuth writes only byte 0, while a value of 1 writes byte 1 followed by int
        // 1.
        if (isNameAuth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isNameAuth);
        }
        dest.writeString(token);
        dest.writeString(loginType);
        dest.writeString(signature);
        dest.writeString(timestamp);
        dest.writeString(userId);
        dest.writeString(unionId);
        dest.writeString(country);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeString(registerTime);
        dest.writeString(deviceId);
        dest.writeString(headImage);
        dest.writeString(updateTime);
        dest.writeString(platform);
        dest.writeString(userValue);
        dest.writeString(content);
        dest.writeString(apiVersion);
    }
}
