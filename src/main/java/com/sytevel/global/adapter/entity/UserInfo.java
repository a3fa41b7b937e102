/*
 * Holds the signed-in user's account, password, platform, identity and name. All five are set once
 * in the constructor and read through getters, with no setters. As a Parcelable it writes three
 * strings and two ints in one fixed order.
 */
package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录用户，保存在本地
 */
public class UserInfo implements Parcelable {

    private String account;
    private String password;
    private int platform;
    private int identity;
    private String name;

    public UserInfo(String account, String password, int platform, int identity, String name) {
        this.account = account;
        this.password = password;
        this.platform = platform;
        this.identity = identity;
        this.name = name;
    }

    /**
     * Reads back in write order: two strings, two ints, then one string. Reading an int where a
     * string was written would shift every field after it.
     */
    protected UserInfo(Parcel in) {
        account = in.readString();
        password = in.readString();
        platform = in.readInt();
        identity = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild a UserInfo from a Parcel, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getPlatform() {
        return platform;
    }

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeInt(this.platform);
        dest.writeInt(this.identity);
        dest.writeString(this.name);
    }
}
