/*
 * Holds a station's modem, user and three flow amounts, and implements Parcelable so it can be
 * passed in a Bundle or Intent. The Parcel constructor and writeToParcel must handle the six
 * fields in the same order and with the same types, because a parcel is read back by position.
 */
package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基站信息
 */
public class StationFlowInfo implements Parcelable {
    private String modem;

    private int userId;

    private String userName;

    private double totalFlow;

    private double leftFlow;

    private double usedFlow;

    /**
     * Reads modem, userId and userName, then totalFlow, leftFlow and usedFlow; a new field must be
     * added at the same place here and in writeToParcel.
     */
    protected StationFlowInfo(Parcel in) {
        modem = in.readString();
        userId = in.readInt();
        userName = in.readString();
        totalFlow = in.readDouble();
        leftFlow = in.readDouble();
        usedFlow = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a parcel.
     */
    public static final Creator<StationFlowInfo> CREATOR = new Creator<StationFlowInfo>() {
        @Override
        public StationFlowInfo createFromParcel(Parcel in) {
            return new StationFlowInfo(in);
        }

        @Override
        public StationFlowInfo[] newArray(int size) {
            return new StationFlowInfo[size];
        }
    };

    public double getLeftFlow() {
        return leftFlow;
    }

    public String getModem() {
        return modem;
    }

    public double getTotalFlow() {
        return totalFlow;
    }

    public double getUsedFlow() {
        return usedFlow;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setLeftFlow(double leftFlow) {
        this.leftFlow = leftFlow;
    }

    public void setModem(String modem) {
        this.modem = modem;
    }

    public void setTotalFlow(double totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setUsedFlow(double usedFlow) {
        this.usedFlow = usedFlow;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modem);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeDouble(totalFlow);
        dest.writeDouble(leftFlow);
        dest.writeDouble(usedFlow);
    }
}
