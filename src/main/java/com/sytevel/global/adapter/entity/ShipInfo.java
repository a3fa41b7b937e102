package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 船舶信息. Handed from the ship lookup to the register page; no field of it is read there.
 */
public class ShipInfo implements Parcelable {

    public ShipInfo() {
    }

    protected ShipInfo(Parcel in) {
    }

    public static final Creator<ShipInfo> CREATOR = new Creator<ShipInfo>() {
        @Override
        public ShipInfo createFromParcel(Parcel in) {
            return new ShipInfo(in);
        }

        @Override
        public ShipInfo[] newArray(int size) {
            return new ShipInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
